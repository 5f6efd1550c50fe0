/*
 * Turns loosely typed style maps into Compose values: a linear-gradient Brush, a Modifier chain,
 * and percentage-based padding. Any field may be a literal or a brace-wrapped expression such as
 * "{a + b}". Expressions that contain '#' go to VariableResolver and all others to
 * ExpressionEvaluator, both against the map's "variables" entry. Each decoded value is then passed
 * back through VariableResolver before use. build works in a fixed order: base modifier from
 * buildModifier, then weight, then buildStyledModifier, then window insets. The two lateinit
 * composition locals must be assigned before build or readBooleanLocal runs.
 */
package app.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import color.ColorParser
import expression.ExpressionEvaluator
import variables.VariableResolver
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import f0.m0_2
import f0.o_2
import f0.t_2
import f0.u0_2
import f0.x0_2
import kotlin.reflect.KClass
import o0.q0_2
import u2.c_2
import z1.d3_2
import z1.o1_2
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Must be assigned before any composable reads it, because reading a lateinit var before
 * assignment throws UninitializedPropertyAccessException. The provided value is a nullable
 * Boolean.
 */
lateinit var emptyVariables: ProvidableCompositionLocal<Boolean?>

@Composable
fun readBooleanLocal(): Boolean {
    // A null local value reads as false, so only an explicit true turns the flag on. build reads
    // it first and hands it to buildStyledModifier.
    return emptyVariables.current ?: false
}

/**
 * Returns a linear gradient built from the "colorStops", "start" and "end" entries, or null. The
 * whole body runs inside runCatching, so any exception thrown while decoding, including a failed
 * cast, yields null instead of propagating. isWidget is used only when each stop's color string is
 * passed to ColorParser.resolveColor.
 */
fun parseBrush(map: Map<String, Any?>, isWidget: Boolean): Brush? {
    return runCatching {
        // Parse stops
        val colorStopsValue = runCatching { map["colorStops"] }
            .onFailure { println("Error: ${it.message} - colorStops") }
            .getOrNull()
        // colorStops must be a List, either given directly or produced by a brace expression. Any
        // other type becomes null, and with no stops the function returns no brush.
        val colorStops = colorStopsValue?.let { settings ->
            val parsed = if (settings is String && settings.startsWith("{") && settings.endsWith("}")) {
                // Strips the surrounding braces: "{stops}" becomes "stops". substring ends at
                // lastIndex, which is exclusive, so the closing brace is dropped.
                val expression = settings.substring(1, settings.lastIndex)
                val result = if (expression.contains("#")) {
                    // As in the branch below, a reference with no "variables" map falls back to
                    // an empty map.
                    VariableResolver.resolveReference(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                // An expression result that is not a List is discarded as null rather than treated
                // as an error.
                result as? List<*>
            } else {
                settings as? List<*>
            }
            parsed?.let {
                // The third argument is the Boolean from "colorStops".startsWith("gradient"),
                // which is false. Every later processValue and resolveNested call in this file
                // builds its flag the same way from its own key, and none of those keys starts
                // with "gradient".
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
        // The start point is decoded like colorStops but must end up as a Map. Only its "x" and
        // "y" entries are read further down.
        val start = startValue?.let { settings ->
            val parsed = if (settings is String && settings.startsWith("{") && settings.endsWith("}")) {
                val expression = settings.substring(1, settings.lastIndex)
                val result = if (expression.contains("#")) {
                    VariableResolver.resolveReference(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The end point is decoded the same way as start. If it is missing or not a map, both end
        // coordinates fall back to infinity below.
        val end = endValue?.let { settings ->
            val parsed = if (settings is String && settings.startsWith("{") && settings.endsWith("}")) {
                val expression = settings.substring(1, settings.lastIndex)
                val result = if (expression.contains("#")) {
                    VariableResolver.resolveReference(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                result as? Map<*, *>
            } else {
                settings as? Map<*, *>
            }
            parsed?.let { VariableResolver.processValue(it, map, "end".startsWith("gradient")) } as Map<String, Any?>?
        }

        // Stops whose position or color fails to decode are dropped by mapNotNull. Expressions
        // inside a stop are evaluated against that stop's own "variables" entry, not the outer
        // map's.
        val stops = colorStops?.mapNotNull { stopMap ->
            val positionValue = runCatching { stopMap["position"] }
                .onFailure { println("Error: ${it.message} - position") }
                .getOrNull()
            val position = positionValue?.let { value ->
                val evaluated = if (value is String && value.startsWith("{") && value.endsWith("}")) {
                    val expr = value.substring(1, value.lastIndex)
                    val result = if (expr.contains("#")) {
                        VariableResolver.resolveReference(expr, stopMap["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        ExpressionEvaluator.evaluate(expr, stopMap["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                    // The position must come out as a Number. A quoted numeric string such as
                    // "0.5" fails the cast and drops the stop.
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
                        VariableResolver.resolveReference(expr, stopMap["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        ExpressionEvaluator.evaluate(expr, stopMap["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                    // The color must resolve to a String. Parsing it into a Color happens only
                    // after both fields of the stop are known.
                    result as? String
                } else {
                    value as? String
                }
                evaluated?.let { VariableResolver.processValue(it, stopMap, "color".startsWith("gradient")) } as String?
            }

            // Example: stops [{position 0, color c1}, {position 1}] keep only the first entry,
            // because the second has no color.
            if (position != null && colorStr != null) {
                val color = ColorParser.resolveColor(colorStr, isWidget)
                // Each stop becomes a Float-to-Color pair, the vararg form that
                // Brush.linearGradient accepts.
                position.toFloat() to color
            } else {
                null
            }
        }

        // Default values for gradient parameters
        val startX = (start?.get("x") as? Number)?.toFloat() ?: 0f
        // A missing or non-numeric start coordinate defaults to 0, so the gradient starts at the
        // top-left corner.
        val startY = (start?.get("y") as? Number)?.toFloat() ?: 0f
        // Compose treats an infinite end coordinate as the far edge of the drawing area. With
        // neither start nor end given, the gradient therefore runs from the top-left to the
        // bottom-right.
        val endX = (end?.get("x") as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY
        val endY = (end?.get("y") as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY

        // An empty stop list gives null, not an exception, so callers must handle a missing brush.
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

/**
 * Must be assigned before build runs. Its current value decides which weight path build takes.
 */
lateinit var fallbackStyle: q0_2<Any?>

// Builds the modifier described by [map]: size, weight, style and window-insets padding.
@Composable
fun build(modifier: Modifier, map: Map<String, Any?>): Modifier {
    // Read before any other work so the same flag value reaches buildStyledModifier later in this
    // call.
    val styleFlag = readBooleanLocal()
    // The upper 32 bits of the packed Long become the width. For example, (1080 shl 32) or 2400
    // gives 1080 here.
    val width = ((o1_2.t_3.current as d3_2).a() shr 32).toInt()
    // Masking with 4294967295L (0xFFFFFFFF) keeps the lower 32 bits, so the example above gives a
    // height of 2400.
    val height = ((o1_2.t_3.current as d3_2).a() and 4294967295L).toInt()
    val density = o1_2.h_4.current as c_2
    // Both packed values pass through density.G0 and are truncated to Int before buildModifier
    // uses them. The result is the base that weight, style and insets are chained onto.
    val fold: Modifier = buildModifier(
        density.G0(width).toInt(),
        density.G0(height).toInt(),
        modifier,
        map
    )
    // A failing lookup is printed with the key name and then treated like an absent value.
    val modifierResult: Result<Any?> = try { Result.success(map["modifier"]) } catch (e: Throwable) { Result.failure(e) }
    val modifierError: Throwable? = modifierResult.exceptionOrNull()
    if (modifierError != null) println("Error: ${modifierError.message} - modifier")
    val rawModifier: Any? = modifierResult.getOrNull()
    // The result is null only when the key is absent. A present key with a non-map value also ends
    // up null, through the casts below.
    val modifierValue: Map<*, *>? =
        if (rawModifier == null && !map.containsKey("modifier")) null
        else if (rawModifier is String && rawModifier.startsWith("{") && rawModifier.endsWith("}")) {
            val expression = rawModifier.substring(1, rawModifier.length - 1)
            // Expressions containing '#' are references resolved against the variables map.
            val resolved: Any? = if (expression.contains("#")) {
                // A '#' reference with no "variables" map falls back to an empty map, as the
                // evaluator branch does.
                val vars = map["variables"] as? Map<String, Any?> ?: emptyMap()
                VariableResolver.resolveReference(expression, vars)
            } else {
                val vars = map["variables"] as? Map<String, Any?> ?: emptyMap()
                ExpressionEvaluator.evaluate(expression, vars)
            }
            // targetType is always Map::class here, so only the final as? Map cast decides the
            // result. A number or string result becomes null.
            val targetType: KClass<*> = Map::class
            if (targetType == Float::class) {
                if (resolved is Number) resolved.toFloat() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Double::class) {
                if (resolved is Number) resolved.toDouble() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Int::class) {
                if (resolved is Number) resolved.toInt() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Long::class) {
                if (resolved is Number) resolved.toLong() as Map<*, *> else resolved as? Map<*, *>
            } else resolved as? Map<*, *>
        } else {
            val targetType: KClass<*> = Map::class
            if (targetType == Float::class) {
                if (rawModifier is Number) rawModifier.toFloat() as Map<*, *> else rawModifier as? Map<*, *>
            } else if (targetType == Double::class) {
                if (rawModifier is Number) rawModifier.toDouble() as Map<*, *> else rawModifier as? Map<*, *>
            } else if (targetType == Int::class) {
                if (rawModifier is Number) rawModifier.toInt() as Map<*, *> else rawModifier as? Map<*, *>
            } else if (targetType == Long::class) {
                if (rawModifier is Number) rawModifier.toLong() as Map<*, *> else rawModifier as? Map<*, *>
            } else rawModifier as? Map<*, *>
        }
    val modifierMap: Map<String, Any?>? = if (modifierValue != null) {
        // Nested values are resolved with the whole top-level map as context, not just the
        // modifier map.
        VariableResolver.resolveNested(modifierValue, map, "modifier".startsWith("gradient")) as Map<String, Any?>?
    } else null
    // Weight is read from the "modifier" map when it decodes, and otherwise from the top-level
    // map. For example, {"weight": 1} and {"modifier": {"weight": 1}} both give a weight of 1.
    val styleMap: Map<String, Any?> = modifierMap ?: map
    val weightResult: Result<Any?> = try { Result.success(styleMap["weight"]) } catch (e: Throwable) { Result.failure(e) }
    val weightError: Throwable? = weightResult.exceptionOrNull()
    if (weightError != null) println("Error: ${weightError.message} - weight")
    val rawWeight: Any? = weightResult.getOrNull()
    // Any Number is converted to Float, so a JSON integer 2 becomes 2.0f. Strings not wrapped in
    // braces become null, and then no weight is applied.
    val weightValue: Float? =
        if (rawWeight == null && !styleMap.containsKey("weight")) null
        else if (rawWeight is String && rawWeight.startsWith("{") && rawWeight.endsWith("}")) {
            val expression = rawWeight.substring(1, rawWeight.length - 1)
            val resolved: Any? = if (expression.contains("#")) {
                val vars = styleMap["variables"] as? Map<String, Any?> ?: emptyMap()
                VariableResolver.resolveReference(expression, vars)
            } else {
                val vars = styleMap["variables"] as? Map<String, Any?> ?: emptyMap()
                ExpressionEvaluator.evaluate(expression, vars)
            }
            // targetType is Float::class, so only the first branch runs and it converts any
            // numeric result with toFloat.
            val targetType: KClass<*> = Float::class
            if (targetType == Float::class) {
                if (resolved is Number) resolved.toFloat() else resolved as? Float
            } else if (targetType == Double::class) {
                if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
            } else if (targetType == Int::class) {
                if (resolved is Number) resolved.toInt() as Float else resolved as? Float
            } else if (targetType == Long::class) {
                if (resolved is Number) resolved.toLong() as Float else resolved as? Float
            } else resolved as? Float
        } else {
            val targetType: KClass<*> = Float::class
            if (targetType == Float::class) {
                if (rawWeight is Number) rawWeight.toFloat() else rawWeight as? Float
            } else if (targetType == Double::class) {
                if (rawWeight is Number) rawWeight.toDouble() as Float else rawWeight as? Float
            } else if (targetType == Int::class) {
                if (rawWeight is Number) rawWeight.toInt() as Float else rawWeight as? Float
            } else if (targetType == Long::class) {
                if (rawWeight is Number) rawWeight.toLong() as Float else rawWeight as? Float
            } else rawWeight as? Float
        }
    val weight: Float? = if (weightValue != null) {
        VariableResolver.resolveNested(weightValue, styleMap, "weight".startsWith("gradient")) as Float?
    } else null
    val weightModifier: Modifier? = if (weight == null) null else {
        // The weight modifier is built according to the runtime type of fallbackStyle.current. Any
        // value other than the two types checked produces no weight modifier.
        val scope: Any? = fallbackStyle.current
        if (scope is m0_2) {
            scope.a(weight)
        } else if (scope is o_2) {
            val floatValue: Float = weight
            // NaN also fails the > comparison, so it takes the same path as a zero or negative
            // weight.
            if (!(floatValue > 0.0)) g0.a_2.a("invalid weight; must be greater than zero")
            // A weight above Float.MAX_VALUE, which can only be positive infinity, is clamped to
            // Float.MAX_VALUE.
            LayoutWeightElement(if (floatValue > Float.MAX_VALUE) Float.MAX_VALUE else floatValue)
        } else null
    }
    // Chaining with the bare Modifier companion returns fold unchanged, so a missing weight adds
    // nothing to the chain.
    val weighted: Modifier = fold.then(weightModifier ?: Modifier)
    // Style is applied after weight, so it wraps both the base modifier and the weight.
    val styled: Modifier = buildStyledModifier(weighted, map, styleFlag)
    // "modifier" is decoded again here, in exactly the same way as for weight, to find the map
    // that holds "insets".
    val styleResult: Result<Any?> = try { Result.success(map["modifier"]) } catch (e: Throwable) { Result.failure(e) }
    val styleError: Throwable? = styleResult.exceptionOrNull()
    if (styleError != null) println("Error: ${styleError.message} - modifier")
    val rawStyle: Any? = styleResult.getOrNull()
    val styleValue: Map<*, *>? =
        if (rawStyle == null && !map.containsKey("modifier")) null
        else if (rawStyle is String && rawStyle.startsWith("{") && rawStyle.endsWith("}")) {
            val expression = rawStyle.substring(1, rawStyle.length - 1)
            val resolved: Any? = if (expression.contains("#")) {
                val vars = map["variables"] as? Map<String, Any?> ?: emptyMap()
                VariableResolver.resolveReference(expression, vars)
            } else {
                val vars = map["variables"] as? Map<String, Any?> ?: emptyMap()
                ExpressionEvaluator.evaluate(expression, vars)
            }
            val targetType: KClass<*> = Map::class
            if (targetType == Float::class) {
                if (resolved is Number) resolved.toFloat() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Double::class) {
                if (resolved is Number) resolved.toDouble() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Int::class) {
                if (resolved is Number) resolved.toInt() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Long::class) {
                if (resolved is Number) resolved.toLong() as Map<*, *> else resolved as? Map<*, *>
            } else resolved as? Map<*, *>
        } else {
            val targetType: KClass<*> = Map::class
            if (targetType == Float::class) {
                if (rawStyle is Number) rawStyle.toFloat() as Map<*, *> else rawStyle as? Map<*, *>
            } else if (targetType == Double::class) {
                if (rawStyle is Number) rawStyle.toDouble() as Map<*, *> else rawStyle as? Map<*, *>
            } else if (targetType == Int::class) {
                if (rawStyle is Number) rawStyle.toInt() as Map<*, *> else rawStyle as? Map<*, *>
            } else if (targetType == Long::class) {
                if (rawStyle is Number) rawStyle.toLong() as Map<*, *> else rawStyle as? Map<*, *>
            } else rawStyle as? Map<*, *>
        }
    val resolvedStyle: Map<String, Any?>? = if (styleValue != null) {
        VariableResolver.resolveNested(styleValue, map, "modifier".startsWith("gradient")) as Map<String, Any?>?
    } else null
    // Insets are looked up in the resolved modifier map if there is one, and otherwise in the
    // top-level map.
    val insetsSource: Map<String, Any?> = resolvedStyle ?: map
    val insetsResult: Result<Any?> = try { Result.success(insetsSource["insets"]) } catch (e: Throwable) { Result.failure(e) }
    val insetsError: Throwable? = insetsResult.exceptionOrNull()
    if (insetsError != null) println("Error: ${insetsError.message} - insets")
    val rawInsets: Any? = insetsResult.getOrNull()
    // The insets entry must decode to a Map. Any other value skips every inset below.
    val insetsValue: Map<*, *>? =
        if (rawInsets == null && !insetsSource.containsKey("insets")) null
        else if (rawInsets is String && rawInsets.startsWith("{") && rawInsets.endsWith("}")) {
            val expression = rawInsets.substring(1, rawInsets.length - 1)
            val resolved: Any? = if (expression.contains("#")) {
                val vars = insetsSource["variables"] as? Map<String, Any?> ?: emptyMap()
                VariableResolver.resolveReference(expression, vars)
            } else {
                val vars = insetsSource["variables"] as? Map<String, Any?> ?: emptyMap()
                ExpressionEvaluator.evaluate(expression, vars)
            }
            val targetType: KClass<*> = Map::class
            if (targetType == Float::class) {
                if (resolved is Number) resolved.toFloat() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Double::class) {
                if (resolved is Number) resolved.toDouble() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Int::class) {
                if (resolved is Number) resolved.toInt() as Map<*, *> else resolved as? Map<*, *>
            } else if (targetType == Long::class) {
                if (resolved is Number) resolved.toLong() as Map<*, *> else resolved as? Map<*, *>
            } else resolved as? Map<*, *>
        } else {
            val targetType: KClass<*> = Map::class
            if (targetType == Float::class) {
                if (rawInsets is Number) rawInsets.toFloat() as Map<*, *> else rawInsets as? Map<*, *>
            } else if (targetType == Double::class) {
                if (rawInsets is Number) rawInsets.toDouble() as Map<*, *> else rawInsets as? Map<*, *>
            } else if (targetType == Int::class) {
                if (rawInsets is Number) rawInsets.toInt() as Map<*, *> else rawInsets as? Map<*, *>
            } else if (targetType == Long::class) {
                if (rawInsets is Number) rawInsets.toLong() as Map<*, *> else rawInsets as? Map<*, *>
            } else rawInsets as? Map<*, *>
        }
    val insetsMap: Map<String, Any?>? = if (insetsValue != null) {
        // The map that held "insets" serves as context for its nested resolution.
        VariableResolver.resolveNested(insetsValue, insetsSource, "insets".startsWith("gradient")) as Map<String, Any?>?
    } else null
    // Without an insets map, the styled modifier from buildStyledModifier is the final result.
    if (insetsMap == null) return styled
    val typesResult: Result<Any?> = try { Result.success(insetsMap["types"]) } catch (e: Throwable) { Result.failure(e) }
    val typesError: Throwable? = typesResult.exceptionOrNull()
    if (typesError != null) println("Error: ${typesError.message} - types")
    val rawTypes: Any? = typesResult.getOrNull()
    // "types" is read from the insets map, and its expressions use that map's own "variables"
    // entry.
    val typesValue: List<*>? =
        if (rawTypes == null && !insetsMap.containsKey("types")) null
        else if (rawTypes is String && rawTypes.startsWith("{") && rawTypes.endsWith("}")) {
            val expression = rawTypes.substring(1, rawTypes.length - 1)
            val resolved: Any? = if (expression.contains("#")) {
                val vars = insetsMap["variables"] as? Map<String, Any?> ?: emptyMap()
                VariableResolver.resolveReference(expression, vars)
            } else {
                val vars = insetsMap["variables"] as? Map<String, Any?> ?: emptyMap()
                ExpressionEvaluator.evaluate(expression, vars)
            }
            val targetType: KClass<*> = List::class
            if (targetType == Float::class) {
                if (resolved is Number) resolved.toFloat() as List<*> else resolved as? List<*>
            } else if (targetType == Double::class) {
                if (resolved is Number) resolved.toDouble() as List<*> else resolved as? List<*>
            } else if (targetType == Int::class) {
                if (resolved is Number) resolved.toInt() as List<*> else resolved as? List<*>
            } else if (targetType == Long::class) {
                if (resolved is Number) resolved.toLong() as List<*> else resolved as? List<*>
            } else resolved as? List<*>
        } else {
            val targetType: KClass<*> = List::class
            if (targetType == Float::class) {
                if (rawTypes is Number) rawTypes.toFloat() as List<*> else rawTypes as? List<*>
            } else if (targetType == Double::class) {
                if (rawTypes is Number) rawTypes.toDouble() as List<*> else rawTypes as? List<*>
            } else if (targetType == Int::class) {
                if (rawTypes is Number) rawTypes.toInt() as List<*> else rawTypes as? List<*>
            } else if (targetType == Long::class) {
                if (rawTypes is Number) rawTypes.toLong() as List<*> else rawTypes as? List<*>
            } else rawTypes as? List<*>
        }
    val types: List<*>? = if (typesValue != null) {
        VariableResolver.resolveNested(typesValue, insetsMap, "types".startsWith("gradient")) as List<*>?
    } else null
    // An empty list is treated the same as a missing one, and both return the styled modifier
    // unchanged.
    val typeNames: List<*>? = if (types == null) null
    else if (types.isEmpty()) null
    else types
    if (typeNames == null) return styled
    var insetModifier: Modifier = styled
    // Each recognized name appends one modifier, in list order, so a name listed twice is applied
    // twice. Unrecognized names are skipped.
    for (item in typeNames) {
        val name = item as String
        // Only these six names are recognized. Matching is exact and case-sensitive, so
        // "StatusBars" matches none of them.
        val insets: u0_2? = when (name) {
            "ime" -> x0_2.a_2.c().c
            "navigationBars" -> x0_2.a_2.c().e
            "statusBars" -> x0_2.a_2.c().f
            "systemBars" -> x0_2.a_2.c().g
            "safeDrawing" -> x0_2.a_2.c().k
            "displayCutout" -> x0_2.a_2.c().b
            else -> null
        }
        if (insets != null) {
            insetModifier = insetModifier.then(
                androidx.compose.foundation.layout.a_2.b(
                    t_2(insets, o1_2.h_4.current as c_2)
                )
            )
        }
    }
    // The modifier now holds the styled chain followed by one padding modifier per recognized
    // inset type.
    return insetModifier
}

object GradientDecoder {

    /**
     * Apply layout padding (all, horizontal, vertical, start, top, end, bottom) from [paddingMap] to [modifier].
     * Each value is a percentage of [width] or [height], given as a number or as a {expression}.
     */
    @JvmStatic
    fun applyPadding(
        width: Int,
        height: Int,
        modifier: Modifier,
        paddingMap: Map<String, Any?>
    ): Modifier {
        // Read 'all'
        val all = runCatching { paddingMap["all"] }.onFailure { println("Error: ${it.message} - all") }.getOrNull()
        // An absent key gives null and that side is skipped. A present key holding null also ends
        // up null through the else branch.
        val allResolved = when {
            all == null && !paddingMap.containsKey("all") -> null
            all is String && all.startsWith("{") && all.endsWith("}") -> {
                val expr = all.substring(1, all.length - 1)
                // An expression containing '#' goes to VariableResolver, others to the evaluator;
                // both fall back to an empty map when "variables" is missing.
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                // Any numeric result becomes a Float. Any other result is null, and no 'all'
                // padding is applied.
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (all is Number) all.toFloat() else all as? Float
        }
        // The decoded percentage is passed once more through VariableResolver.resolveFloat, with
        // the whole padding map as context, before it is used.
        val allPadding = allResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "all".startsWith("gradient")) }

        // Read 'horizontal'
        val horizontal = runCatching { paddingMap["horizontal"] }.onFailure { println("Error: ${it.message} - horizontal") }.getOrNull()
        // Decoded the same way as 'all'. The result is a percentage of the width, applied to both
        // start and end.
        val horizontalResolved = when {
            horizontal == null && !paddingMap.containsKey("horizontal") -> null
            horizontal is String && horizontal.startsWith("{") && horizontal.endsWith("}") -> {
                val expr = horizontal.substring(1, horizontal.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (horizontal is Number) horizontal.toFloat() else horizontal as? Float
        }
        val horizontalPadding = horizontalResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "horizontal".startsWith("gradient")) }

        // Read 'vertical'
        val vertical = runCatching { paddingMap["vertical"] }.onFailure { println("Error: ${it.message} - vertical") }.getOrNull()
        // Decoded the same way as 'all'. The result is a percentage of the height, applied to both
        // top and bottom.
        val verticalResolved = when {
            vertical == null && !paddingMap.containsKey("vertical") -> null
            vertical is String && vertical.startsWith("{") && vertical.endsWith("}") -> {
                val expr = vertical.substring(1, vertical.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (vertical is Number) vertical.toFloat() else vertical as? Float
        }
        val verticalPadding = verticalResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "vertical".startsWith("gradient")) }

        // Read individual sides
        val start = runCatching { paddingMap["start"] }.onFailure { println("Error: ${it.message} - start") }.getOrNull()
        // The four single sides below are decoded the same way. Start and end are shares of the
        // width; top and bottom are shares of the height.
        val startResolved = when {
            start == null && !paddingMap.containsKey("start") -> null
            start is String && start.startsWith("{") && start.endsWith("}") -> {
                val expr = start.substring(1, start.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (start is Number) start.toFloat() else start as? Float
        }
        val startPadding = startResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "start".startsWith("gradient")) }

        // Top is decoded the same way, as a percentage of the height.
        val top = runCatching { paddingMap["top"] }.onFailure { println("Error: ${it.message} - top") }.getOrNull()
        val topResolved = when {
            top == null && !paddingMap.containsKey("top") -> null
            top is String && top.startsWith("{") && top.endsWith("}") -> {
                val expr = top.substring(1, top.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (top is Number) top.toFloat() else top as? Float
        }
        val topPadding = topResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "top".startsWith("gradient")) }

        // End is decoded the same way, as a percentage of the width.
        val end = runCatching { paddingMap["end"] }.onFailure { println("Error: ${it.message} - end") }.getOrNull()
        val endResolved = when {
            end == null && !paddingMap.containsKey("end") -> null
            end is String && end.startsWith("{") && end.endsWith("}") -> {
                val expr = end.substring(1, end.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (end is Number) end.toFloat() else end as? Float
        }
        val endPadding = endResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "end".startsWith("gradient")) }

        // Bottom is decoded the same way, as a percentage of the height.
        val bottom = runCatching { paddingMap["bottom"] }.onFailure { println("Error: ${it.message} - bottom") }.getOrNull()
        val bottomResolved = when {
            bottom == null && !paddingMap.containsKey("bottom") -> null
            bottom is String && bottom.startsWith("{") && bottom.endsWith("}") -> {
                val expr = bottom.substring(1, bottom.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (bottom is Number) bottom.toFloat() else bottom as? Float
        }
        val bottomPadding = bottomResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "bottom".startsWith("gradient")) }

        // Paddings are chained in this order: all, horizontal/vertical, individual sides
        var result = modifier

        // 'all' pads start/end by a share of the width and top/bottom by a share of the height
        allPadding?.let {
            // Example: all = 10 with width 400 and height 800 gives a fraction of 0.1, so start
            // and end get 40.dp and top and bottom get 80.dp.
            val fraction = it / 100f
            val horizontalInset = width * fraction
            val verticalInset = fraction * height
            // The computed numbers are used directly as dp values, with no conversion from pixels.
            result = result.then(Modifier.padding(horizontalInset.dp, verticalInset.dp, horizontalInset.dp, verticalInset.dp))
        }

        // Chained padding modifiers add up in Compose, so horizontal padding stacks on top of any
        // 'all' padding.
        horizontalPadding?.let { result = result.then(Modifier.padding(horizontal = (it / 100f * width).dp)) }
        verticalPadding?.let { result = result.then(Modifier.padding(vertical = (it / 100f * height).dp)) }

        // Single sides stack on top of the earlier paddings. Example: width 400 with all = 10 and
        // start = 5 gives a start inset of 40 + 20 = 60.dp.
        startPadding?.let { result = result.then(Modifier.padding(start = (it / 100f * width).dp)) }
        topPadding?.let { result = result.then(Modifier.padding(top = (it / 100f * height).dp)) }
        endPadding?.let { result = result.then(Modifier.padding(end = (it / 100f * width).dp)) }
        bottomPadding?.let { result = result.then(Modifier.padding(bottom = (it / 100f * height).dp)) }

        // If no key decodes, the modifier comes back unchanged.
        return result
    }

}
