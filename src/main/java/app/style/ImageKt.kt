/*
 * Renders an image described by a property map through Coil's AsyncImage. The source, description,
 * scale mode and optional tint are each looked up with the shared read helper, which resolves
 * brace expressions before conversion. The tint sub-map becomes a BlendModeColorFilter built from
 * an explicit color or, failing that, the ambient content color. The layout modifier is extended
 * from the same map before drawing.
 */
package app.style

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import color.ColorParser
import expression.ExpressionEvaluator
import variables.VariableResolver

@Composable
fun Image(properties: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val src = properties.read<String>("src")
    val contentDescription = properties.read<String>("contentDescription")
    // Matching is case-sensitive, so "crop" or any unknown name lands on Fit, as does an absent
    // key through the default.
    val contentScaleStr = properties.read("contentScale", "Fit")!!
    val contentScale = when (contentScaleStr) {
        "Crop" -> ContentScale.Crop
        "Inside" -> ContentScale.Inside
        "FillWidth" -> ContentScale.FillWidth
        "FillHeight" -> ContentScale.FillHeight
        "FillBounds" -> ContentScale.FillBounds
        "None" -> ContentScale.None
        else -> ContentScale.Fit
    }

    val tintMap = properties.mapProperty("tint")
    val isGradientContext = isGradientContextLocal()
    // No tint map means no filter. An explicit color wins over LocalContentColor. With neither,
    // the filter is null rather than a transparent tint.
    val colorFilter = tintMap?.let { tint ->
        val tintColorStr = tint.read<String>("color")
        val blendModeStr = tint.read("blendMode", "SrcIn")!!

        val defaultContentColor = LocalContentColor.current
        val composeBlendMode = parseBlendMode(blendModeStr)

        when {
            tintColorStr != null -> {
                // The gradient flag from the composition is passed through so color resolution can
                // differ inside gradients.
                val tintColor = ColorParser.resolveColor(tintColorStr, isGradientContext)
                BlendModeColorFilter(tintColor, composeBlendMode)
            }
            defaultContentColor != Color.Unspecified -> {
                BlendModeColorFilter(defaultContentColor, composeBlendMode)
            }
            else -> null
        }
    }

    AsyncImage(
        model = src,
        contentDescription = contentDescription,
        modifier = modifier.build(properties),
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

/**
 * Reads a property, logging lookup failures, falling back to [default] when the key is absent
 * and resolving `{...}` expressions against the map's "variables".
 */
private inline fun <reified T : Any> Map<String, Any?>.read(key: String, default: T? = null): T? {
    // A throwing lookup is logged and then treated like a missing value.
    val rawValue = runCatching { this[key] }
    val error = rawValue.exceptionOrNull()
    if (error != null) {
        println("Error: ${error.message} - $key")
    }
    var value = rawValue.getOrNull()
    // Here the default only replaces an absent key. A present null, or a value of the wrong type,
    // reaches the default one line later instead.
    if (value == null && !this.containsKey(key)) value = default
    // Example: contentScale given as the number 5 with T = String fails the cast, yields null, and
    // becomes "Fit".
    val converted = resolveVariable(value).convertTo<T>() ?: default
    // Keys beginning with "gradient" are resolved in gradient mode.
    return converted?.let { VariableResolver.resolveValue(it, this, key.startsWith("gradient")) as T }
}

private fun Map<String, Any?>.mapProperty(key: String): Map<String, Any?>? {
    return read(key)
}

private fun Map<String, Any?>.resolveVariable(rawValue: Any?): Any? {
    // Only a whole-string brace form is resolved. "{#primary}" goes to resolveReference with
    // "#primary", "{a+b}" goes to evaluate with "a+b", and "x{y}" is returned unchanged.
    if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
        val expr = rawValue.substring(1, rawValue.length - 1)
        // A "#" inside the braces marks a variable reference; as on the expression path, a missing
        // "variables" entry falls back to an empty map.
        return if (expr.contains("#")) {
            VariableResolver.resolveReference(expr, this["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(
                expr,
                this["variables"] as? Map<String, Any?> ?: emptyMap()
            )
        }
    }
    return rawValue
}

// Numbers are converted to the requested numeric type; anything else is a plain safe cast.
private inline fun <reified T : Any> Any?.convertTo(): T? = when (T::class) {
    // Example: the Int 3 requested as Float becomes 3.0f. The string "3" is not parsed, so it
    // yields null and the caller's default.
    Float::class -> if (this is Number) toFloat() as T else this as? T
    Double::class -> if (this is Number) toDouble() as T else this as? T
    Int::class -> if (this is Number) toInt() as T else this as? T
    Long::class -> if (this is Number) toLong() as T else this as? T
    else -> this as? T
}

/**
 * Names must match exactly, for example "HardLight" maps to Hardlight. Unknown names fall back to
 * SrcIn, matching the tint default used in Image.
 */
fun parseBlendMode(blendModeStr: String): BlendMode = when (blendModeStr) {
    "Clear" -> BlendMode.Clear
    "Src" -> BlendMode.Src
    "Dst" -> BlendMode.Dst
    "SrcOver" -> BlendMode.SrcOver
    "DstOver" -> BlendMode.DstOver
    "SrcIn" -> BlendMode.SrcIn
    "DstIn" -> BlendMode.DstIn
    "SrcOut" -> BlendMode.SrcOut
    "DstOut" -> BlendMode.DstOut
    "SrcAtop" -> BlendMode.SrcAtop
    "DstAtop" -> BlendMode.DstAtop
    "Xor" -> BlendMode.Xor
    "Plus" -> BlendMode.Plus
    "Modulate" -> BlendMode.Modulate
    "Screen" -> BlendMode.Screen
    "Overlay" -> BlendMode.Overlay
    "Darken" -> BlendMode.Darken
    "Lighten" -> BlendMode.Lighten
    "ColorDodge" -> BlendMode.ColorDodge
    "ColorBurn" -> BlendMode.ColorBurn
    "HardLight" -> BlendMode.Hardlight
    "Softlight" -> BlendMode.Softlight
    "Difference" -> BlendMode.Difference
    "Exclusion" -> BlendMode.Exclusion
    "Multiply" -> BlendMode.Multiply
    "Hue" -> BlendMode.Hue
    "Saturation" -> BlendMode.Saturation
    "Color" -> BlendMode.Color
    "Luminosity" -> BlendMode.Luminosity
    else -> BlendMode.SrcIn
}
