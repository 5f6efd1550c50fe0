/*
 * Function object that casts its input to Node and returns normalized(); any other input throws.
 */
package json.util

import nodes.Node

internal object ElementTransformer: (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return (value as Node).normalized()
    }
}
