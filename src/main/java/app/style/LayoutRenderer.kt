package app.style

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.expressions.evaluate
import app.variables.resolve
import app.variables.resolveVariableReferences

/**
 * Renders a Row described by a map. Arrangement and alignment keys are read through readProperty,
 * and modifiers are built from the same map. Each child that is itself a map is rendered by this
 * same function, so nesting depth follows the map's depth.
 */
@Composable
fun render(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val childrenList = readProperty<List<Any?>>(map, "children", emptyList())
    val horizontalArrangementKey = readProperty(map, "horizontalArrangement", "Start")
    val verticalAlignmentKey = readProperty(map, "verticalAlignment", "Top")

    // Matching is case-sensitive and unknown keys fall back to Start, like the readProperty
    // default. For example, "SpaceBetween" gives Arrangement.SpaceBetween, while "spacebetween"
    // gives Start.
    val horizontalArrangementForRow: Arrangement.Horizontal =
        when (horizontalArrangementKey) {
            "Start" -> Arrangement.Start
            "End" -> Arrangement.End
            "Center" -> Arrangement.Center
            "SpaceBetween" -> Arrangement.SpaceBetween
            "SpaceAround" -> Arrangement.SpaceAround
            "SpaceEvenly" -> Arrangement.SpaceEvenly
            else -> Arrangement.Start
        }
    // Only three vertical values are recognized, so any other string, such as "Center", yields
    // Alignment.Top.
    val verticalAlignmentForRow: Alignment.Vertical =
        when (verticalAlignmentKey) {
            "Top" -> Alignment.Top
            "Bottom" -> Alignment.Bottom
            "CenterVertically" -> Alignment.CenterVertically
            else -> Alignment.Top
        }
    // The scroll states are remembered so offsets survive recomposition. They are passed as
    // lambdas so the states are read when used.
    val horizontalScrollState = rememberScrollState()
    val verticalScrollState = rememberScrollState()
    // This shadows the incoming modifier, so the Row gets the built, scroll-aware chain rather
    // than the caller's plain one.
    val modifier =
        modifier
            .build(map)
            .applyScrollModifiers(map, { horizontalScrollState }, { verticalScrollState })
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangementForRow,
        verticalAlignment = verticalAlignmentForRow
    ) {
        // Children can reach this RowScope receiver through LocalParentScope while they render.
        CompositionLocalProvider(LocalParentScope provides this) {
            // Non-map entries in children are skipped without notice. Each map child is copied
            // into a new LinkedHashMap and starts from a plain Modifier, so it does not inherit
            // this Row's modifier.
            childrenList.forEach { child ->
                if (child is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    render(LinkedHashMap(child as Map<String, Any?>), Modifier)
                }
            }
        }
    }
}

/**
 * Reads [key] from [map], falling back to [default] when the key is absent or the value has the
 * wrong type. A value written as "{...}" is evaluated against the map's "variables" first.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> readProperty(map: Map<String, Any?>, key: String, default: T): T {
    // A lookup that throws is logged and treated as null.
    var value =
        runCatching { map[key] }
            .onFailure { e -> println("Error: ${e.message} - $key") }
            .getOrNull()
    // A key present with an explicit null value stays null here, but coerce then returns null and
    // the default is used at the end anyway.
    if (value == null && !map.containsKey(key)) {
        value = default
    }
    val coerced =
        if (value is String && value.startsWith("{") && value.endsWith("}")) {
            // Strips only the outer braces, so "{a+b}" gives the expression "a+b".
            val expression = value.substring(1, value.length - 1)
            val evaluated =
                if (expression.contains("#")) {
                    // Like the other branch, a map with no "variables" entry falls back to an
                    // empty map.
                    expression.resolveVariableReferences((map["variables"] as? Map<String, Any?>) ?: emptyMap())
                } else {
                    expression.evaluate((map["variables"] as? Map<String, Any?>) ?: emptyMap())
                }
            // If the evaluated result cannot be coerced to T, the default is used instead.
            coerce<T>(evaluated) ?: default
        } else {
            coerce<T>(value) ?: default
        }
    // The final value is passed to resolve, together with whether the key starts with "gradient",
    // and the result is cast to T without a check.
    return coerced.resolve(map, key.startsWith("gradient")) as T
}

/**
 * For the four numeric targets, any Number is converted, so an Int 3 requested as Float becomes
 * 3.0f. Other values succeed only through a safe cast, so the String "3" requested as Float
 * returns null.
 */
private inline fun <reified T : Any> coerce(value: Any?): T? =
    when (T::class) {
        Float::class -> if (value is Number) value.toFloat() as T else value as? T
        Double::class -> if (value is Number) value.toDouble() as T else value as? T
        Int::class -> if (value is Number) value.toInt() as T else value as? T
        Long::class -> if (value is Number) value.toLong() as T else value as? T
        else -> value as? T
    }
