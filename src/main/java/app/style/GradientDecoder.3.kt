package app.style

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import expression.ExpressionEvaluator
import resolver.VariableResolver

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
        val allResolved = when {
            // A key that is absent yields no padding; a key present with a null value also ends up
            // null, through the else branch's safe cast.
            all == null && !paddingMap.containsKey("all") -> null
            // Only a string wrapped in braces is evaluated; any other string, such as "10", fails
            // the Float cast and adds no padding.
            all is String && all.startsWith("{") && all.endsWith("}") -> {
                val expr = all.substring(1, all.length - 1)
                // An expression containing '#' goes to VariableResolver and requires a "variables"
                // map, because the hard cast throws when it is missing; other expressions fall
                // back to an empty map.
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                // A non-numeric expression result becomes null, so that side is skipped instead of
                // failing.
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (all is Number) all.toFloat() else all as? Float
        }
        // The third argument is always false here, since no key name in this method starts with
        // "gradient".
        val allPadding = allResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "all".startsWith("gradient")) }

        // Read 'horizontal'
        val horizontal = runCatching { paddingMap["horizontal"] }.onFailure { println("Error: ${it.message} - horizontal") }.getOrNull()
        // The same parsing rules as 'all' apply to every key below, each reading the same
        // "variables" entry.
        val horizontalResolved = when {
            horizontal == null && !paddingMap.containsKey("horizontal") -> null
            horizontal is String && horizontal.startsWith("{") && horizontal.endsWith("}") -> {
                val expr = horizontal.substring(1, horizontal.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (horizontal is Number) horizontal.toFloat() else horizontal as? Float
        }
        val horizontalPadding = horizontalResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "horizontal".startsWith("gradient")) }

        // Read 'vertical'
        val vertical = runCatching { paddingMap["vertical"] }.onFailure { println("Error: ${it.message} - vertical") }.getOrNull()
        val verticalResolved = when {
            vertical == null && !paddingMap.containsKey("vertical") -> null
            vertical is String && vertical.startsWith("{") && vertical.endsWith("}") -> {
                val expr = vertical.substring(1, vertical.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (vertical is Number) vertical.toFloat() else vertical as? Float
        }
        val verticalPadding = verticalResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "vertical".startsWith("gradient")) }

        // Read individual sides
        val start = runCatching { paddingMap["start"] }.onFailure { println("Error: ${it.message} - start") }.getOrNull()
        val startResolved = when {
            start == null && !paddingMap.containsKey("start") -> null
            start is String && start.startsWith("{") && start.endsWith("}") -> {
                val expr = start.substring(1, start.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (start is Number) start.toFloat() else start as? Float
        }
        val startPadding = startResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "start".startsWith("gradient")) }

        val top = runCatching { paddingMap["top"] }.onFailure { println("Error: ${it.message} - top") }.getOrNull()
        val topResolved = when {
            top == null && !paddingMap.containsKey("top") -> null
            top is String && top.startsWith("{") && top.endsWith("}") -> {
                val expr = top.substring(1, top.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (top is Number) top.toFloat() else top as? Float
        }
        val topPadding = topResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "top".startsWith("gradient")) }

        val end = runCatching { paddingMap["end"] }.onFailure { println("Error: ${it.message} - end") }.getOrNull()
        val endResolved = when {
            end == null && !paddingMap.containsKey("end") -> null
            end is String && end.startsWith("{") && end.endsWith("}") -> {
                val expr = end.substring(1, end.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (end is Number) end.toFloat() else end as? Float
        }
        val endPadding = endResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "end".startsWith("gradient")) }

        val bottom = runCatching { paddingMap["bottom"] }.onFailure { println("Error: ${it.message} - bottom") }.getOrNull()
        val bottomResolved = when {
            bottom == null && !paddingMap.containsKey("bottom") -> null
            bottom is String && bottom.startsWith("{") && bottom.endsWith("}") -> {
                val expr = bottom.substring(1, bottom.length - 1)
                val result = if (expr.contains("#")) VariableResolver.resolve(expr, paddingMap["variables"] as Map<String, Any?>) else ExpressionEvaluator.evaluate(expr, paddingMap["variables"] as? Map<String, Any?> ?: emptyMap())
                if (result is Number) result.toFloat() else result as? Float
            }
            else -> if (bottom is Number) bottom.toFloat() else bottom as? Float
        }
        val bottomPadding = bottomResolved?.let { VariableResolver.resolveFloat(it, paddingMap, "bottom".startsWith("gradient")) }

        // Paddings are chained in this order: all, horizontal/vertical, individual sides
        var result = modifier

        // 'all' pads start/end by a share of the width and top/bottom by a share of the height
        allPadding?.let {
            // Values are percentages, so 10 on a 300-wide, 200-high box gives 30.dp at start/end
            // and 20.dp at top/bottom; raw pixel sizes are used directly as dp.
            val fraction = it / 100f
            val horizontalInset = width * fraction
            val verticalInset = fraction * height
            // Padding modifiers add up rather than override, so a side set by both 'all' and a
            // later key gets the sum of both insets.
            result = result.then(Modifier.padding(horizontalInset.dp, verticalInset.dp, horizontalInset.dp, verticalInset.dp))
        }

        // Horizontal keys scale by width and vertical keys by height, the same split as 'all'.
        horizontalPadding?.let { result = result.then(Modifier.padding(horizontal = (it / 100f * width).dp)) }
        verticalPadding?.let { result = result.then(Modifier.padding(vertical = (it / 100f * height).dp)) }

        // Individual sides are chained last; each adds to whatever 'all' and
        // 'horizontal'/'vertical' already applied.
        startPadding?.let { result = result.then(Modifier.padding(start = (it / 100f * width).dp)) }
        topPadding?.let { result = result.then(Modifier.padding(top = (it / 100f * height).dp)) }
        endPadding?.let { result = result.then(Modifier.padding(end = (it / 100f * width).dp)) }
        bottomPadding?.let { result = result.then(Modifier.padding(bottom = (it / 100f * height).dp)) }

        // With no recognised keys, the modifier passed in is returned unchanged.
        return result
    }

}
