/*
 * Builds a Compose background brush from a loosely typed property map and applies it to the given
 * modifier. Each property (colors, type, start and end points, center, radius) is read from the
 * map. A string wrapped in braces is resolved against the map's "variables" entry: through
 * resolveRawColorVariables when it contains '#', and through evaluateExpression otherwise. Every
 * value then passes through validateValue along with the whole map, and missing or mistyped values
 * fall back to fixed defaults. The type string picks one of five Brush factories, and the brush is
 * applied on top of the modifier returned by buildGradient before the result goes to e_2.a.
 */
package app.style

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import expression.evaluateExpression
import f0.e_2
import resolver.resolveRawColorVariables
import resolver.validateValue

/**
 * Every property goes through the same four steps: read the key, strip the braces and resolve,
 * coerce to the expected type with a default, then call validateValue. Changing the rule for one
 * property therefore means changing each copy below.
 */
@Composable
fun RenderGradient(
    gradientData: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // If the lookup throws, the error is printed with the key name and the value is treated as
    // missing, which leads to the default colour pair.
    val colors = gradientData.let { map ->
        runCatching { map["colors"] }.onFailure { println("Error: ${it.message} - colors") }.getOrNull()
    }
    // Values wrapped in braces are expressions resolved against the "variables" map
    val gradientColors = when {
        // Only a String that both starts with "{" and ends with "}" counts as an expression; a
        // string such as "{a" goes to the else branch, fails the List cast and ends at the
        // defaults.
        colors is String && colors.startsWith("{") && colors.endsWith("}") -> {
            // Dropping the first and last characters turns "{palette}" into "palette", and "{}"
            // into an empty expression.
            val expr = colors.substring(1, colors.length - 1)
            // The '#' test picks the resolver: "{#primary}" goes to resolveRawColorVariables,
            // while "{theme.colors}" has no '#' and goes to evaluateExpression.
            val resolved = if ("#" in expr) {
                // On this path a missing "variables" map falls back to an empty map, as in the
                // evaluator branch.
                resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            // If the resolved value is not a List, this yields null, and the chain falls through
            // to Color.c() and Color.e(). Otherwise the list goes through validateValue, and each
            // element is cast to String and parsed. Entries for which parseColor returns null are
            // dropped, so a list in which no entry parses gives an empty list, not the defaults.
            resolved as? List<*>
        }
        else -> colors as? List<*>
    }?.let { colorList ->
        validateValue(colorList, gradientData, "colors".startsWith("gradient"))
    }?.mapNotNull { parseColor(it as String) } ?: listOf(Color.c(), Color.e())

    // Unlike colors, a missing or failing "type" entry becomes "Vertical" before the brace check,
    // so gradientType is never null below.
    val gradientType = gradientData.let { data ->
        try {
            data["type"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - type")
            null
        }
    } ?: "Vertical"

    val gradientData2 = when {
        // This uses the same brace and '#' resolution as colors. A resolved value that is not a
        // String, such as a number, falls back to "Vertical".
        gradientType is String && gradientType.startsWith("{") && gradientType.endsWith("}") -> {
            val expr = gradientType.substring(1, gradientType.length - 1)
            val resolved = if ("#" in expr) {
                resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            resolved as? String ?: "Vertical"
        }
        else -> gradientType as? String ?: "Vertical"
    }
    // The third argument evaluates to false here, as it does for every property in this function,
    // since none of the key strings begin with "gradient".
    val type = validateValue(gradientData2, gradientData, "type".startsWith("gradient"))

    // A raw value that is not a Number falls back to 0f, and so does an unbraced string such as
    // "12"; an Int 12 becomes 12f.
    val rawStartX = gradientData.let { data ->
        try {
            data["startX"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - startX")
            null
        }
    }
    // validateValue receives the already coerced Float, so its input is never null, even when the
    // key is absent.
    val startX = validateValue(
        when {
            rawStartX is String && rawStartX.startsWith("{") && rawStartX.endsWith("}") -> {
                val expr = rawStartX.substring(1, rawStartX.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: 0f
            }
            else -> (rawStartX as? Number)?.toFloat() ?: 0f
        },
        gradientData,
        "startX".startsWith("gradient")
    )

    val rawStartY = gradientData.let { data ->
        try {
            data["startY"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - startY")
            null
        }
    }
    val startY = validateValue(
        when {
            rawStartY is String && rawStartY.startsWith("{") && rawStartY.endsWith("}") -> {
                val expr = rawStartY.substring(1, rawStartY.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: 0f
            }
            else -> (rawStartY as? Number)?.toFloat() ?: 0f
        },
        gradientData,
        "startY".startsWith("gradient")
    )

    val rawEndX = gradientData.let { data ->
        try {
            data["endX"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - endX")
            null
        }
    }
    val endX = validateValue(
        when {
            rawEndX is String && rawEndX.startsWith("{") && rawEndX.endsWith("}") -> {
                val expr = rawEndX.substring(1, rawEndX.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: 0f
            }
            else -> (rawEndX as? Number)?.toFloat() ?: 0f
        },
        gradientData,
        "endX".startsWith("gradient")
    )

    val rawEndY = gradientData.let { data ->
        try {
            data["endY"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - endY")
            null
        }
    }
    // Only endY defaults to Float.POSITIVE_INFINITY, which Compose brushes treat as the bottom
    // edge of the drawing area. With startY at 0f, a Vertical brush with no points set spans the
    // full height, and a Linear one runs from (0, 0) straight down.
    val endY = validateValue(
        when {
            rawEndY is String && rawEndY.startsWith("{") && rawEndY.endsWith("}") -> {
                val expr = rawEndY.substring(1, rawEndY.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY
            }
            else -> (rawEndY as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY
        },
        gradientData,
        "endY".startsWith("gradient")
    )

    val rawCenterX = gradientData.let { data ->
        try {
            data["centerX"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - centerX")
            null
        }
    }
    // The centre defaults to 0.5f on each axis and goes straight into Offset; only the Sweep and
    // Radial brushes read it.
    val centerX = validateValue(
        when {
            rawCenterX is String && rawCenterX.startsWith("{") && rawCenterX.endsWith("}") -> {
                val expr = rawCenterX.substring(1, rawCenterX.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: 0.5f
            }
            else -> (rawCenterX as? Number)?.toFloat() ?: 0.5f
        },
        gradientData,
        "centerX".startsWith("gradient")
    )

    val rawCenterY = gradientData.let { data ->
        try {
            data["centerY"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - centerY")
            null
        }
    }
    val centerY = validateValue(
        when {
            rawCenterY is String && rawCenterY.startsWith("{") && rawCenterY.endsWith("}") -> {
                val expr = rawCenterY.substring(1, rawCenterY.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: 0.5f
            }
            else -> (rawCenterY as? Number)?.toFloat() ?: 0.5f
        },
        gradientData,
        "centerY".startsWith("gradient")
    )

    val rawRadius = gradientData.let { data ->
        try {
            data["radius"]
        } catch (e: Throwable) {
            println("Error: ${e.message} - radius")
            null
        }
    }
    // The radius defaults to 100f and is read only by the Radial brush.
    val radius = validateValue(
        when {
            rawRadius is String && rawRadius.startsWith("{") && rawRadius.endsWith("}") -> {
                val expr = rawRadius.substring(1, rawRadius.length - 1)
                val resolved = if ("#" in expr) {
                    resolveRawColorVariables(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    evaluateExpression(expr, gradientData["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                (resolved as? Number)?.toFloat() ?: 100f
            }
            else -> (rawRadius as? Number)?.toFloat() ?: 100f
        },
        gradientData,
        "radius".startsWith("gradient")
    )

    // Type strings are matched exactly and case-sensitively. "Linear" uses both points, "Vertical"
    // uses only startY and endY, and "Horizontal" uses only startX and endX. Any other string,
    // such as "linear", gets a vertical brush with Compose's default full-height bounds.
    e_2.a(
        modifier.buildGradient(gradientData).background(
            when (type) {
                "Linear" -> Brush.linearGradient(
                    gradientColors,
                    Offset(startX, startY),
                    Offset(endX, endY)
                )
                "Vertical" -> Brush.verticalGradient(
                    gradientColors,
                    startY, endY
                )
                "Sweep" -> Brush.sweepGradient(
                    gradientColors,
                    Offset(centerX, centerY)
                )
                "Radial" -> Brush.radialGradient(
                    gradientColors,
                    Offset(centerX, centerY),
                    radius
                )
                "Horizontal" -> Brush.horizontalGradient(
                    gradientColors,
                    startX, endX
                )
                else -> Brush.verticalGradient(
                    gradientColors
                )
            }
        )
    )
}
