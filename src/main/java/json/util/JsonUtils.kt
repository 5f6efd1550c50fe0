/*
 * Helpers for building JSON trees: ASCII-only case checks and conversions, ObjectBuilder
 * extensions that wrap values as primitives or nested objects, and a neighbors function that lets
 * GraphWalk follow a node's linked nodes. It also builds and throws the error raised when no
 * serializer is found for a polymorphic subclass.
 */
package json.util

import errors.SerializerLookupException
import graph.GraphWalk
import jsontree.Literal
import jsontree.NullValue
import jsontree.ObjectBuilder
import jsontree.Primitives
import nodes.Node
import reflection.TypeInfo
import tree.TreeNode

internal object JsonUtils: GraphWalk.Neighbors<Node?> {

    /**
     * Only an ASCII lowercase first letter is upper-cased, so "name" gives "Name" while "Name" or
     * "éclair" come back unchanged; an empty input is returned as is.
     */
    fun capitalize(string: String): String {
        if (string.isEmpty()) return string
        val firstChar = string[0]
        return if (firstChar in 'a'..'z') {
            StringBuilder(string.length)
                .append(firstChar.uppercaseChar())
                .append(string, 1, string.length)
                .toString()
        } else {
            string
        }
    }

    /**
     * Returns `true` if the node has an owner and either its parent has none or its state is enabled.
     */
    fun hasSerialParent(serializer: TreeNode): Boolean {
        return serializer.owner != null &&
            (serializer.parent()?.owner == null || serializer.state.enabled)
    }

    /**
     * Throws if index is outside the string; non-ASCII capitals such as 'É' give false.
     */
    fun isUpperAt(index: Int, string: String): Boolean {
        val char = string[index]
        return char.code in 65..90 // 'A'.code .. 'Z'.code
    }

    /**
     * Lowers only ASCII capitals, so "ÉTÉ" becomes "ÉtÉ"; every other character is copied
     * unchanged.
     */
    fun String.toLowerCaseAsciiOnly(): String {
        return buildString(length) {
            this@toLowerCaseAsciiOnly.forEach { character ->
                this@buildString.append(
                    if (character.code in 65..90 /* 'A'.code .. 'Z'.code */) {
                        character.lowercaseChar()
                    } else {
                        character
                    })
            }
        }
    }

    /**
     * Runs the lambda on a fresh builder and then stores the built object under key.
     */
    fun ObjectBuilder.putObject(key: String, value: (ObjectBuilder) -> Unit) {
        val builder = ObjectBuilder()
        value.invoke(builder)
        put(key, builder.build())
    }

    fun ObjectBuilder.putString(key: String, value: String?) {
        put(key, Primitives.ofString(value))
    }

    fun ObjectBuilder.putNumber(key: String, value: Number?) {
        put(key, Primitives.ofNumber(value))
    }

    fun ObjectBuilder.putBooleanOrNull(key: String, value: Boolean?) {
        // A null flag is stored as NullValue instead of a literal.
        put(key, if (value == null) NullValue else Literal(value, false, null))
    }

    /**
     * A null node, or a null result from linkedNodes(), yields an empty list, so the walk goes no
     * further from it.
     */
    override fun neighbors(element: Node?): Iterable<Node?> {
        return element?.linkedNodes() ?: emptyList()
    }

    /**
     * Never returns normally: a null className means the class discriminator was missing, and any
     * other value gets a message naming that subclass and the base class.
     */
    fun throwSubclassNotFound(className: String?, baseClass: TypeInfo) {
        val notSubclassMessage = "in the polymorphic scope of '${baseClass.displayName()}'"
        val message = if (className == null) {
            "Class discriminator was missing and no default serializers were registered ${notSubclassMessage}."
        } else {
            "Serializer for subclass '${className}' is not found $notSubclassMessage.\n" +
                "Check if class with serial name '$className' exists and serializer is registered in a corresponding SerializersModule.\n" +
                "To be registered automatically, class '$className' has to be '@Serializable', and the base class '${baseClass.displayName()}'" +
                " has to be sealed and '@Serializable'."
        }
        throw SerializerLookupException(message)
    }
}
