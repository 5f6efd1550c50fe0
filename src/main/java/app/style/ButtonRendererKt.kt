/*
 * Renders a button from a loosely typed property map. Each setting is read through readProperty,
 * which applies defaults, resolves brace-wrapped bindings against the element's "variables" map,
 * coerces numbers to the requested type and passes the result through
 * VariableResolver.resolveValue. renderButton maps the shape, arrangement and alignment strings
 * onto Compose values and parses colours for the current theme. It hands all of this to
 * ClickableSurface, whose content draws the child maps through ButtonContent, and clicks forward
 * the onClick string to the handler from LocalActionHandler.
 */
package app.style

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import color.ColorParser
import expressions.ExpressionEvaluator
import ui.components.ClickableSurface
import variables.VariableResolver

@Composable
fun renderButton(el: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val onClick = readProperty<String>(el, "onClick", null)
    // The !! on these reads relies on readProperty falling back to the non-null default whenever
    // the stored or bound value is missing or cannot be coerced to the requested type.
    val enabled = readProperty<Boolean>(el, "enabled", true)!!
    val bg = readProperty<String>(el, "backgroundColor", null)
    val fg = readProperty<String>(el, "contentColor", null)
    val border = readProperty<String>(el, "borderColor", null)
    val borderW = readProperty<Float>(el, "borderWidth", 0f)!!
    val shape = readProperty<String>(el, "shape", "Rectangle")!!
    val cr = readProperty<Float>(el, "cornerRadius", 8f)!!
    val hArr = readProperty<String>(el, "horizontalArrangement", "Center")!!
    val vAlign = readProperty<String>(el, "verticalAlignment", "CenterVertically")!!
    val children = readProperty<List<Map<String, Any?>>>(el, "children", emptyList())!!
    val padRaw = readProperty<Map<String, Any?>>(el, "contentPadding", null)

    // Each side has its own default, so {"top": 4} gives 16, 4, 16, 12 dp; with no contentPadding
    // map at all, the same 16/12 values apply.
    val padding: PaddingValues = padRaw?.let {
        PaddingValues(
            start = readProperty<Float>(it, "start", 16f)!!.dp,
            top = readProperty<Float>(it, "top", 12f)!!.dp,
            end = readProperty<Float>(it, "end", 16f)!!.dp,
            bottom = readProperty<Float>(it, "bottom", 12f)!!.dp
        )
    } ?: PaddingValues(16.dp, 12.dp, 16.dp, 12.dp)

    val isDark = isDarkTheme()
    // Absent colours stay Color.Unspecified rather than being given a theme colour here.
    val bgColor = if (bg != null) ColorParser.parse(bg, isDark) else Color.Unspecified
    val fgContentColor = if (fg != null) ColorParser.parse(fg, isDark) else Color.Unspecified
    val borderColor = if (border != null) ColorParser.parse(border, isDark) else Color.Unspecified

    // cornerRadius only matters for "RoundedCorner", where the default of 8 gives an 8.dp radius;
    // any unknown shape string falls back to a rectangle.
    val buttonShape: Shape = when (shape) {
        "Circle" -> CircleShape
        "RoundedCorner" -> RoundedCornerShape(cr.dp)
        else -> RectangleShape
    }

    // Unrecognised names fall back to Center, matching the default.
    val hAlignment = when (hArr) {
        "Center" -> Arrangement.Center
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "SpaceAround" -> Arrangement.SpaceAround
        "Start" -> Arrangement.Start
        "End" -> Arrangement.End
        else -> Arrangement.Center
    }

    val vAlignment = when (vAlign) {
        "CenterVertically" -> Alignment.CenterVertically
        "Top" -> Alignment.Top
        "Bottom" -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }

    // Remembered so the same interaction source survives recomposition and the indication keeps
    // tracking press state.
    val interactionSource = remember { MutableInteractionSource() }
    val callback = LocalActionHandler.current
    // Keyed on onClick and callback, so a new lambda is built only when either changes; a null
    // onClick is still passed through to the handler.
    val clickHandler = remember(onClick, callback) {
        {
            callback(onClick)
        }
    }
    val finalModifier = build(modifier, el)

    ClickableSurface(
        onClick = clickHandler,
        enabled = enabled,
        shape = buttonShape,
        backgroundColor = bgColor,
        contentColor = fgContentColor,
        contentPadding = padding,
        border = borderColor,
        borderWidth = borderW.dp,
        modifier = finalModifier,
        indication = LocalIndication.current,
        interactionSource = interactionSource,
        horizontalArrangement = hAlignment,
        verticalAlignment = vAlignment,
        content = {
            ButtonContent(children).run { Content() }
        }
    )
}

@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> coerce(value: Any?): T? {
    return when {
        value is Number && T::class == Float::class -> value.toFloat() as T
        value is Number && T::class == Double::class -> value.toDouble() as T
        value is Number && T::class == Int::class -> value.toInt() as T
        value is Number && T::class == Long::class -> value.toLong() as T
        else -> value as? T
    }
}

@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> readProperty(
    el: Map<String, Any?>,
    key: String,
    default: T?
): T? {
    // A failing map read is printed with its key and treated as null.
    val result = runCatching { el[key] }
    val exception = result.exceptionOrNull()
    if (exception != null) {
        println("Error: ${exception.message} - $key")
    }
    var value = result.getOrNull()
    // Only an absent key gets the default here; a key present with a null value skips it, but the
    // later "?: default" still supplies it.
    if (value == null && !el.containsKey(key)) {
        value = default
    }

    // Values wrapped in braces are bindings: '#' references go to the variable resolver,
    // anything else is evaluated as an expression against the "variables" map.
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        // "{user#name}" becomes "user#name" and goes to resolveReference; "{a + 1}" becomes "a +
        // 1" and goes to the evaluator.
        val boundKey = value.substring(1, value.length - 1)
        val rawResolved = if (boundKey.contains("#")) {
            VariableResolver.resolveReference(boundKey, el["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            ExpressionEvaluator.evaluate(
                boundKey,
                el["variables"] as? Map<String, Any?> ?: emptyMap()
            )
        }
        // A binding result that cannot be coerced to T falls back to the default.
        coerce<T>(rawResolved) ?: default
    } else {
        coerce<T>(value) ?: default
    }
    // The third argument is true only for keys starting with "gradient"; a null resolved value
    // returns null without calling the resolver.
    return resolved?.let { VariableResolver.resolveValue(it, el, key.startsWith("gradient")) as T }
}
