package app.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import color.ColorParser
import expression.ExpressionEvaluator
import variables.VariableResolver

lateinit var emptyVariables: ProvidableCompositionLocal<Boolean?>

@Composable
fun readBooleanLocal(): Boolean {
    return emptyVariables.current ?: false
}

/**
 * Builds a linear gradient from a map with "colorStops", "start" and "end"; any exception inside,
 * including a failed cast, makes the whole call return null instead of throwing.
 */
fun parseBrush(map: Map<String, Any?>, isWidget: Boolean): Brush? {
    return runCatching {
        // Parse stops
        val colorStopsValue = runCatching { map["colorStops"] }
            .onFailure { println("Error: ${it.message} - colorStops") }
            .getOrNull()
        val colorStops = colorStopsValue?.let { settings ->
            val parsed = if (settings is String && settings.startsWith("{") && settings.endsWith("}")) {
                val expression = settings.substring(1, settings.lastIndex)
                val result = if (expression.contains("#")) {
                    // Unlike the branch below, this cast is not safe: a reference with no
                    // "variables" map throws here and the outer runCatching turns the result into
                    // null.
                    VariableResolver.resolveReference(expression, map["variables"] as Map<String, Any?>)
                } else {
                    ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                result as? List<*>
            } else {
                settings as? List<*>
            }
            // Entries that are not maps fail this unchecked cast only later, when a stop is read,
            // and that also aborts the whole parse.
            parsed?.let {
                VariableResolver.processValue(
                it,
                map,
                "colorStops".startsWith("gradient")
                )
            } as List<Map<String, Any?>>?
        }

        val startValue = runCatching { map["start"] }
            .onFailure { println("Error: ${it.message} - start") }
            .getOrNull()
        val start = startValue?.let { settings ->
            val parsed = if (settings is String && settings.startsWith("{") && settings.endsWith("}")) {
                val expression = settings.substring(1, settings.lastIndex)
                val result = if (expression.contains("#")) {
                    VariableResolver.resolveReference(expression, map["variables"] as Map<String, Any?>)
                } else {
                    ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                result as? Map<*, *>
            } else {
                settings as? Map<*, *>
            }
            parsed?.let { VariableResolver.processValue(it, map, "start".startsWith("gradient")) } as Map<String, Any?>?
        }

        val endValue = runCatching { map["end"] }
            .onFailure { println("Error: ${it.message} - end") }
            .getOrNull()
        val end = endValue?.let { settings ->
            val parsed = if (settings is String && settings.startsWith("{") && settings.endsWith("}")) {
                val expression = settings.substring(1, settings.lastIndex)
                val result = if (expression.contains("#")) {
                    VariableResolver.resolveReference(expression, map["variables"] as Map<String, Any?>)
                } else {
                    ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                result as? Map<*, *>
            } else {
                settings as? Map<*, *>
            }
            parsed?.let { VariableResolver.processValue(it, map, "end".startsWith("gradient")) } as Map<String, Any?>?
        }

        val stops = colorStops?.mapNotNull { stopMap ->
            val positionValue = runCatching { stopMap["position"] }
                .onFailure { println("Error: ${it.message} - position") }
                .getOrNull()
            val position = positionValue?.let { value ->
                val evaluated = if (value is String && value.startsWith("{") && value.endsWith("}")) {
                    val expr = value.substring(1, value.lastIndex)
                    val result = if (expr.contains("#")) {
                        // Stops resolve their expressions against their own "variables" map, not
                        // the gradient-level one.
                        VariableResolver.resolveReference(expr, stopMap["variables"] as Map<String, Any?>)
                    } else {
                        ExpressionEvaluator.evaluate(expr, stopMap["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                    result as? Number
                } else {
                    value as? Number
                }
                evaluated?.let { VariableResolver.processValue(it, stopMap, "position".startsWith("gradient")) } as Number?
            }

            val colorValue = runCatching { stopMap["color"] }
                .onFailure { println("Error: ${it.message} - color") }
                .getOrNull()
            val colorStr = colorValue?.let { value ->
                val evaluated = if (value is String && value.startsWith("{") && value.endsWith("}")) {
                    val expr = value.substring(1, value.lastIndex)
                    val result = if (expr.contains("#")) {
                        VariableResolver.resolveReference(expr, stopMap["variables"] as Map<String, Any?>)
                    } else {
                        ExpressionEvaluator.evaluate(expr, stopMap["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                    result as? String
                } else {
                    value as? String
                }
                evaluated?.let { VariableResolver.processValue(it, stopMap, "color".startsWith("gradient")) } as String?
            }

            // A stop missing either its position or its color is dropped on its own while the
            // other stops stay.
            if (position != null && colorStr != null) {
                val color = ColorParser.resolveColor(colorStr, isWidget)
                // Positions are passed through as they are, so a value outside 0..1 is not clamped
                // here.
                position.toFloat() to color
            } else {
                null
            }
        }

        // Default values for gradient parameters
        val startX = (start?.get("x") as? Number)?.toFloat() ?: 0f
        val startY = (start?.get("y") as? Number)?.toFloat() ?: 0f
        // Infinite end coordinates let Compose stretch the gradient to the drawn bounds, so a
        // missing "end" runs from the start point to the far corner.
        val endX = (end?.get("x") as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY
        val endY = (end?.get("y") as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY

        // No usable stops means no brush, so an empty or absent "colorStops" list yields null
        // rather than a blank gradient.
        val brush = if (stops != null && stops.isNotEmpty()) {
            Brush.linearGradient(
                *stops.toTypedArray(),
                start = Offset(startX, startY),
                end = Offset(endX, endY)
            )
        } else {
            null
        }

        brush
    }.getOrNull()
}
