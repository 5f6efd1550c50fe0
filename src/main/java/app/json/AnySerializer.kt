/*
 * Converts between JSON and plain Kotlin values: maps, lists, strings, Ints, Floats, Doubles and
 * Booleans. Decoding first reads a JsonElement, then turns it into those values with a local
 * recursive function. Encoding picks an encoder call or a nested serializer by the value's runtime
 * type, and uses this same object for map values, so nesting works in both directions.
 */
package app.json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

object AnySerializer : KSerializer<Any> {

    /**
     * The contextual kind and the name "Any" only label the descriptor; the actual shape is chosen
     * at runtime in both directions.
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor = buildSerialDescriptor("Any", SerialKind.CONTEXTUAL)

    override fun deserialize(decoder: Decoder): Any {
        fun toPlainValue(ele: JsonElement): Any = when (ele) {
            is JsonObject -> ele.mapValues { toPlainValue(it.value) }
            is JsonArray -> ele.map { toPlainValue(it) }
            is JsonPrimitive -> {
                // JSON strings stay Strings even when they look numeric, so "\"5\"" decodes to
                // "5". A JSON null is not a string and matches no number check, so it throws.
                if (ele.isString) {
                    ele.content
                } else {
                    val content = ele.content
                    when {
                        content.equals("true", ignoreCase = true) ||
                            content.equals("false", ignoreCase = true) ->
                            content.toBoolean()

                        // Checks run in order: Boolean, then Int, then Float. "3" gives Int 3.
                        // "3.5" gives Float 3.5. "3000000000" is outside Int range and also
                        // becomes a Float.
                        ele.intOrNull != null -> ele.int
                        content.toFloatOrNull() != null -> content.toFloat()
                        content.toDoubleOrNull() != null -> content.toDouble()
                        else -> throw SerializationException("Unknown primitive type")
                    }
                }
            }
        }

        // Reading a JsonElement works only when the decoder comes from a Json format.
        val ele: JsonElement = decoder.decodeSerializableValue(JsonElement.Companion.serializer())

        return toPlainValue(ele)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonEncoder = encoder

        when (value) {
            is String -> jsonEncoder.encodeString(value)
            is Int -> jsonEncoder.encodeInt(value)
            is Float -> jsonEncoder.encodeFloat(value)
            is Double -> jsonEncoder.encodeDouble(value)
            is Boolean -> jsonEncoder.encodeBoolean(value)
            is List<*> -> {
                // An empty list passes this first check, so it is written as an empty string list.
                // A mixed list, or one holding numbers, throws.
                if (value.all { it is String }) {
                    val listSer = ListSerializer(String.serializer())
                    @Suppress("UNCHECKED_CAST")
                    jsonEncoder.encodeSerializableValue(listSer, value as List<String>)
                } else if (value.all { it is Map<*, *> }) {
                    val listSer = ListSerializer(MapSerializer(String.serializer(), AnySerializer))
                    @Suppress("UNCHECKED_CAST")
                    jsonEncoder.encodeSerializableValue(listSer, value as List<Map<String, Any>>)
                } else {
                    throw SerializationException("Unsupported list type: $value")
                }
            }
            is Map<*, *> -> {
                // Map keys are cast to String without any check. A non-String key fails only when
                // the key serializer runs.
                val mapSer = MapSerializer(String.serializer(), AnySerializer)
                @Suppress("UNCHECKED_CAST")
                jsonEncoder.encodeSerializableValue(mapSer, value as Map<String, Any>)
            }
            else -> throw SerializationException("Unsupported type: $value")
        }
    }
}
