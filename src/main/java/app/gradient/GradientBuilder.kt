package app.gradient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.google.gson.internal.g_2
import evaluator.evaluateExpression

/**
 * Reads the gradient settings from the map, each under the tag "gradient", and draws an empty Box
 * whose background is that brush, chained after the modifiers built from the same map.
 */
@Composable
fun renderGradient(modifierMap: LinkedHashMap<String, Any?>, modifier: Modifier) {

    // With no "colors" key this stays null and the colors fall back to Gray then LightGray;
    // entries that parseColor returns null for are dropped.
    val colorsRaw: List<String>? = readValue<List<String>>(modifierMap, "colors", null, "gradient")
    val type: String? = readValue(modifierMap, "type", "Vertical", "gradient")

    val startX = readValue(modifierMap, "startX", 0.0f, "gradient")
    val startY = readValue(modifierMap, "startY", 0.0f, "gradient")
    val endX = readValue(modifierMap, "endX", 0.0f, "gradient")
    // For a vertical gradient, an infinite end in Compose means the bottom edge of the drawn area,
    // so the default spans the full height.
    val endY = readValue(modifierMap, "endY", Float.POSITIVE_INFINITY, "gradient")
    val centerX = readValue(modifierMap, "centerX", 0.5f, "gradient")
    val centerY = readValue(modifierMap, "centerY", 0.5f, "gradient")
    val radius = readValue(modifierMap, "radius", 100.0f, "gradient")

    val baseModifier = applyModifiers(modifier, modifierMap)

    // Parse colors
    val colorList = colorsRaw?.mapNotNull { color -> parseColor(color) }
        ?: listOf(Color.Gray, Color.LightGray) // Default colors

    Box(
        modifier = baseModifier.background(
            brush = when (type) {
                "Horizontal" -> Brush.horizontalGradient(
                    colors = colorList,
                    startX = startX!!,
                    endX = endX!!
                )
                "Vertical" -> Brush.verticalGradient(
                    colors = colorList,
                    startY = startY!!,
                    endY = endY!!
                )
                "Radial" -> Brush.radialGradient(
                    colors = colorList,
                    center = Offset(centerX!!, centerY!!),
                    radius = radius!!
                )
                "Sweep" -> Brush.sweepGradient(
                    colors = colorList,
                    center = Offset(centerX!!, centerY!!)
                )
                "Linear" -> Brush.linearGradient(
                    colors = colorList,
                    start = Offset(startX!!, startY!!),
                    end = Offset(endX!!, endY!!)
                )
                else -> Brush.verticalGradient(colors = colorList)
            }
        )
    )
}

// Reads a property, resolving "{...}" expressions against the map's "variables".
private inline fun <reified T : Any> readValue(modifierMap: Map<String, Any?>, key: String, default: T?, tag: String): T? {
    // A failing lookup is printed with its key and leaves raw null.
    val result = runCatching { modifierMap[key] }
    result.exceptionOrNull()?.let { println("Error: ${it.message} - $key") }
    var raw: Any? = result.getOrNull()
    // A missing key takes the default before expression handling, so a braced default string is
    // evaluated too.
    if (raw == null && !modifierMap.containsKey(key)) {
        raw = default
    }
    // For example "{a+1}" gives the expression "a+1".
    val value: T? = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
        val expression = raw.substring(1, raw.length - 1)
        // Both branches receive the map's "variables" entry, or an empty map when it is absent or
        // not a Map.
        val evaluated = if (expression.contains("#")) {
            g_2.d(expression, modifierMap["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            evaluateExpression(expression, modifierMap["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // A result that cannot be converted to T falls back to the default.
        convertValue<T>(evaluated) ?: default
    } else {
        convertValue<T>(raw) ?: default
    }
    // Only a non-null value is passed on, together with the map and the key paired with the tag.
    return value?.let { g_2.e(it, modifierMap, key to tag) }
}

/**
 * Numbers convert across types, so Int 3 read as Float becomes 3.0f and Double 0.9 read as Int
 * becomes 0; other types use a safe cast that checks only the erased class.
 */
private inline fun <reified T : Any> convertValue(value: Any?): T? = when (T::class) {
    Float::class -> if (value is Number) value.toFloat() as T else value as? T
    Double::class -> if (value is Number) value.toDouble() as T else value as? T
    Int::class -> if (value is Number) value.toInt() as T else value as? T
    Long::class -> if (value is Number) value.toLong() as T else value as? T
    else -> value as? T
}
