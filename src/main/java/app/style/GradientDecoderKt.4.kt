package app.style

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import expression.ExpressionEvaluator
import variables.VariableResolver
import java.util.LinkedHashMap

/**
 * Reads an optional "modifier" map and its "verticalScroll"/"horizontalScroll" flags, and chains
 * the matching scroll modifiers onto the modifier. The scroll states are created only for a flag
 * that is true.
 */
fun applyScrollModifiers(
    modifier: Modifier,
    map: LinkedHashMap<String, Any?>,
    horizontalScrollState: () -> ScrollState,
    verticalScrollState: () -> ScrollState,
): Modifier {
    /* --- modifier -------------------------------------------------- */
    val modifierMap0 = runCatching { map["modifier"] }
        .onFailure { println( "Error: ${it.message} - modifier") }
        .getOrNull()

    // Check if we need to evaluate an expression
    val modifierMap = when {
        (modifierMap0 is String &&
                modifierMap0.startsWith("{") &&
                modifierMap0.endsWith("}")) -> {
            // Extract the expression without the curly braces
            val exprStr = modifierMap0.substring(1, modifierMap0.length - 1)
            // Evaluate the expression
            val result = if(exprStr.contains("#")) {
                // "variables" must be a map whenever the expression contains "#", since this cast
                // is not a safe cast.
                VariableResolver.resolveVariable(exprStr, map["variables"] as Map<String, Any?>)
            } else {
                // Without "#" the expression is evaluated, with an empty variable map when
                // "variables" is absent or not a map.
                ExpressionEvaluator.evaluate(exprStr, (map["variables"] as? Map<String, Any?>) ?: emptyMap())
            }

            // Map::class matches none of the numeric cases, so the result passes through
            // unchanged. Anything that is not a map becomes null and falls back to the outer map.
            when (Map::class) {
                Float::class -> if (result is Number) result.toFloat() else result
                Double::class -> if (result is Number) result.toDouble() else result
                Int::class -> if (result is Number) result.toInt() else result
                Long::class -> if (result is Number) result.toLong() else result
                else -> result
            } as? Map<String, Any?>
        }
        else -> {
            // Not an evaluable string, try normal conversion
            when (Map::class) {
                // The raw value passes through unchanged here too. Only an actual map survives the
                // cast below.
                Float::class -> if (modifierMap0 is Number) modifierMap0.toFloat() else modifierMap0
                Double::class -> if (modifierMap0 is Number) modifierMap0.toDouble() else modifierMap0
                Int::class -> if (modifierMap0 is Number) modifierMap0.toInt() else modifierMap0
                Long::class -> if (modifierMap0 is Number) modifierMap0.toLong() else modifierMap0
                else -> modifierMap0
            } as? Map<String, Any?>
        }
    }?.let { inner ->
        // Resolve the value against the surrounding map
        VariableResolver.resolveValue(inner, map, "modifier".startsWith("gradient")) as Map<String, Any?>
    }

    // The scroll properties are read from the resolved modifier map, or from the original map if there is none
    val propsMap: Map<String, Any?> = modifierMap ?: map

    // Flags are looked up in the resolved modifier map when there is one. Otherwise they come from
    // the top-level map, so both layouts work.
    val verticalScroll0 = runCatching { propsMap["verticalScroll"] }
        .onFailure { println( "Error: ${it.message} - verticalScroll") }
        .getOrNull()
    // An expression in braces, for example "{a > b}", is evaluated. A plain Boolean is used as is,
    // and any other type yields null, which leaves the modifier untouched.
    val verticalScroll = when {
        (verticalScroll0 is String &&
                verticalScroll0.startsWith("{") &&
                verticalScroll0.endsWith("}")) -> {
            // Extract the expression without the curly braces
            val exprStr = verticalScroll0.substring(1, verticalScroll0.length - 1)
            // Evaluate the expression
            val result = if(exprStr.contains("#")) {
                // "variables" is read from propsMap, so with a nested modifier map the variables
                // must sit inside that map.
                VariableResolver.resolveVariable(exprStr, propsMap["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(exprStr, (propsMap["variables"] as? Map<String, Any?>) ?: emptyMap())
            }

            // Boolean::class matches none of the numeric cases, so only the Boolean cast applies.
            when (Boolean::class) {
                Float::class -> if (result is Number) result.toFloat() else result
                Double::class -> if (result is Number) result.toDouble() else result
                Int::class -> if (result is Number) result.toInt() else result
                Long::class -> if (result is Number) result.toLong() else result
                else -> result
            } as? Boolean
        }
        else -> {
            // Not an evaluable string, try normal conversion
            when (Boolean::class) {
                Float::class -> if (verticalScroll0 is Number) verticalScroll0.toFloat() else verticalScroll0
                Double::class -> if (verticalScroll0 is Number) verticalScroll0.toDouble() else verticalScroll0
                Int::class -> if (verticalScroll0 is Number) verticalScroll0.toInt() else verticalScroll0
                Long::class -> if (verticalScroll0 is Number) verticalScroll0.toLong() else verticalScroll0
                else -> verticalScroll0
            } as? Boolean
        }
    }?.let { inner ->
        // Resolve the value against the surrounding map
        VariableResolver.resolveValue(inner, propsMap, "verticalScroll".startsWith("gradient")) as Boolean
    }

    // Same rules as verticalScroll: braces mean an expression, other non-Boolean values give null.
    val horizontalScroll0 = runCatching { propsMap["horizontalScroll"] }
        .onFailure { println( "Error: ${it.message} - horizontalScroll") }
        .getOrNull()
    val horizontalScroll = when {
        (horizontalScroll0 is String &&
                horizontalScroll0.startsWith("{") &&
                horizontalScroll0.endsWith("}")) -> {
            // Extract the expression without the curly braces
            val exprStr = horizontalScroll0.substring(1, horizontalScroll0.length - 1)
            // Evaluate the expression
            val result = if(exprStr.contains("#")) {
                VariableResolver.resolveVariable(exprStr, propsMap["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(exprStr, (propsMap["variables"] as? Map<String, Any?>) ?: emptyMap())
            }

            when (Boolean::class) {
                Float::class -> if (result is Number) result.toFloat() else result
                Double::class -> if (result is Number) result.toDouble() else result
                Int::class -> if (result is Number) result.toInt() else result
                Long::class -> if (result is Number) result.toLong() else result
                else -> result
            } as? Boolean
        }
        else -> {
            // Not an evaluable string, try normal conversion
            when (Boolean::class) {
                Float::class -> if (horizontalScroll0 is Number) horizontalScroll0.toFloat() else horizontalScroll0
                Double::class -> if (horizontalScroll0 is Number) horizontalScroll0.toDouble() else horizontalScroll0
                Int::class -> if (horizontalScroll0 is Number) horizontalScroll0.toInt() else horizontalScroll0
                Long::class -> if (horizontalScroll0 is Number) horizontalScroll0.toLong() else horizontalScroll0
                else -> horizontalScroll0
            } as? Boolean
        }
    }?.let { inner ->
        // Resolve the value against the surrounding map
        VariableResolver.resolveValue(inner, propsMap, "horizontalScroll".startsWith("gradient")) as Boolean
    }

    // Order matters: vertical scroll is chained first and horizontal on top of it. Both null and
    // false leave the incoming modifier unchanged.
    val scrollModifier: Modifier = verticalScroll?.let { modifier.then(if (it) Modifier.verticalScroll(verticalScrollState(), reverseScrolling = false) else Modifier) } ?: modifier
    // verticalScrollState and horizontalScrollState are invoked only for a true flag, so no
    // ScrollState is requested otherwise.
    val horizontalScrollModifier: Modifier = horizontalScroll?.let { scrollModifier.then(if (it) Modifier.horizontalScroll(horizontalScrollState(), reverseScrolling = false) else Modifier) } ?: scrollModifier
    return horizontalScrollModifier
}
