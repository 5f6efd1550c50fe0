/*
 * Function object that casts its input to ValueHolder and returns value(); any other input throws.
 */
package json.util

import nodes.ValueHolder

internal object ValueExtractor: (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return (value as ValueHolder).value()
    }
}
