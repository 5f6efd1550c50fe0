package app.style

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.functions.EmptyMap
import dr.VariableResolver
import o0.VariableMap
import oh.ExpressionEvaluator
import kotlin.reflect.KClass

/**
 * Shared empty variable map, kept as a single value so callers need not allocate a new one each
 * time.
 */
val emptyVariables: VariableMap = EmptyMap.empty()

/**
 * Builds a modifier from the style values (size, width, height, fill flags, padding and
 * percent padding) found in [style], or in its "modifier" map when one is given.
 */
fun buildModifier(first: Int, second: Int, initial: Modifier, style: Map<String, Any?>): Modifier {
    // The map lookup is wrapped so a failing read is reported and treated as absent rather than
    // aborting the whole modifier build.
    val raw = try {
        Result.success(style["modifier"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    // On failure the message and key are printed and the value becomes null, which leaves that
    // property unapplied.
    val modifierProps = raw.getOrElse { e ->
        println("Error: ${e.message} - modifier")
        null
    }.let { modifierValue ->
        // Values wrapped in braces are expressions: "#" references go to the resolver, the rest is evaluated
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            // Strips exactly one leading "{" and one trailing "}", so "{a+b}" gives "a+b"; a value
            // of just "{}" gives an empty expression.
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                // A "#" inside the braces marks a reference; "variables" is cast without a null
                // check here, so a reference with no variables map in style throws rather than
                // falling back to an empty map.
                VariableResolver.resolveReference(expr, style["variables"] as Map<String, Any?>)
            } else {
                // Expressions without "#" are evaluated against the variables map, or an empty map
                // when "variables" is missing or not a map.
                ExpressionEvaluator.evaluate(expr, style["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Map::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Map<String, Any?>
            }
        }
        @Suppress("UNCHECKED_CAST")
        modifierMap?.let {
            // The third argument is always false, since "modifier" does not start with "gradient";
            // the same holds for every key read in this function.
            VariableResolver.resolveValue(it, style, "modifier".startsWith("gradient")) as Map<String, Any?>?
        }
    }
    // When "modifier" is absent, not a map, or fails to read, every later lookup falls back to the
    // top-level style map itself; a nested map replaces it entirely, with no merging of keys from
    // both.
    val props = modifierProps ?: style

    val raw1 = try {
        Result.success(props["width"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val widthValue = raw1.getOrElse { e ->
        println("Error: ${e.message} - width")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Int::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Int
            }
        }
        modifierMap?.let {
            // The result is cast back to Int?, so a resolver returning a non-Int value throws a
            // ClassCastException instead of being dropped.
            VariableResolver.resolveValue(it, props, "width".startsWith("gradient")) as Int?
        }
    }

    val raw2 = try {
        Result.success(props["height"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val heightValue = raw2.getOrElse { e ->
        println("Error: ${e.message} - height")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Int::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Int
            }
        }
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "height".startsWith("gradient")) as Int?
        }
    }

    val raw3 = try {
        Result.success(props["size"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val sizeValue = raw3.getOrElse { e ->
        println("Error: ${e.message} - size")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Int::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Int
            }
        }
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "size".startsWith("gradient")) as Int?
        }
    }

    val raw4 = try {
        Result.success(props["fillMaxWidth"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val fillWidth = raw4.getOrElse { e ->
        println("Error: ${e.message} - fillMaxWidth")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Boolean::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Boolean
            }
        }
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "fillMaxWidth".startsWith("gradient")) as Boolean?
        }
    }

    val raw5 = try {
        Result.success(props["fillMaxHeight"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val fillHeight = raw5.getOrElse { e ->
        println("Error: ${e.message} - fillMaxHeight")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Boolean::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Boolean
            }
        }
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "fillMaxHeight".startsWith("gradient")) as Boolean?
        }
    }

    val raw6 = try {
        Result.success(props["fillMaxSize"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val fillSize = raw6.getOrElse { e ->
        println("Error: ${e.message} - fillMaxSize")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Boolean::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Boolean
            }
        }
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "fillMaxSize".startsWith("gradient")) as Boolean?
        }
    }

    val raw7 = try {
        Result.success(props["padding"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val padding = raw7.getOrElse { e ->
        println("Error: ${e.message} - padding")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Map::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Map<String, Any?>
            }
        }
        @Suppress("UNCHECKED_CAST")
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "padding".startsWith("gradient")) as Map<String, Any?>?
        }
    }

    val raw8 = try {
        Result.success(props["percentPadding"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    val percentPadding = raw8.getOrElse { e ->
        println("Error: ${e.message} - percentPadding")
        null
    }.let { modifierValue ->
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                VariableResolver.resolveReference(expr, props["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        @Suppress("UNCHECKED_CAST")
        val modifierMap = when (Map::class as KClass<*>) {
            Float::class -> {
                if (processed is Number) processed.toFloat() as Float else processed as? Float
            }
            Double::class -> {
                if (processed is Number) processed.toDouble() as Double else processed as? Double
            }
            Int::class -> {
                if (processed is Number) processed.toInt() as Int else processed as? Int
            }
            Long::class -> {
                if (processed is Number) processed.toLong() as Long else processed as? Long
            }
            else -> {
                processed as? Map<String, Any?>
            }
        }
        @Suppress("UNCHECKED_CAST")
        modifierMap?.let {
            VariableResolver.resolveValue(it, props, "percentPadding".startsWith("gradient")) as Map<String, Any?>?
        }
    }

    // Order of `then` calls matters: size is applied first, then fill flags, then explicit height
    // and width, then padding and percent padding last, so later entries see the constraints set
    // by earlier ones.
    var mod = initial
    if (sizeValue != null) {
        // Size in dp sets both dimensions; explicit height or width applied later in the chain can
        // further constrain one side.
        mod = mod.then(Modifier.size(sizeValue.dp))
    }
    if (fillHeight != null) {
        // A false flag chains the bare Modifier, which adds nothing, so false and absent behave
        // the same.
        mod = mod.then(if (fillHeight) Modifier.fillMaxHeight() else Modifier)
    }
    if (fillWidth != null) {
        mod = mod.then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
    }
    if (fillSize != null) {
        mod = mod.then(if (fillSize) Modifier.fillMaxSize() else Modifier)
    }
    if (heightValue != null) {
        mod = mod.then(Modifier.height(heightValue.dp))
    }
    if (widthValue != null) {
        mod = mod.then(Modifier.width(widthValue.dp))
    }
    if (padding != null) {
        // Padding is built on a fresh Modifier and chained, keeping it separate from the size and
        // fill entries already in mod.
        mod = mod.then(applyPadding(Modifier, padding))
    }
    // Percent padding is appended after plain padding and receives first and second, so its
    // amounts are derived from those two values rather than from the style map alone.
    return if (percentPadding != null) mod.then(applyPercentPadding(first, second, Modifier, percentPadding)) else mod
}
