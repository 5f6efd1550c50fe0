/*
 * Turns loosely typed style maps into Compose modifiers: a background with a color or linear
 * gradient and rounded corners, size, fill and padding settings, and vertical or horizontal
 * scrolling. Every value is read the same way. The map read is guarded. A string wrapped in braces
 * is an expression whose inner text goes to VariableResolver when it contains "#" and to
 * ExpressionEvaluator otherwise, using the map's "variables" entry. The result is type-checked and
 * passed through VariableResolver.resolveValue with the surrounding map. Each function first looks
 * for a nested "modifier" map and, when one resolves, reads its other keys from it. A value that
 * fails its type check becomes null and its step is skipped.
 */
package app.style

import variables.VariableMap
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import color.ColorParser
import expression.ExpressionEvaluator
import variables.VariableResolver
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import app.util.functions.EmptyMap
import kotlin.reflect.KClass
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import java.util.LinkedHashMap

// Top-level values, created when the file is loaded.

@JvmField
val fallbackStyle = VariableMap { Style() }

@JvmField
val emptyVariables = VariableMap { mutableListOf<Any>() }

/**
 * Resolution runs as a chain. When the "modifier" entry resolves to a map, it replaces the input
 * map. The "background" entry of the current map must then resolve to a map, or the receiver is
 * returned unchanged. Inside that map, "color", "linearGradient" and "cornerRadius" are resolved,
 * and a color wins over a gradient. isDark is only forwarded to ColorParser and parseBrush.
 * Example, if the resolver leaves values as they are: {"background": {"color": "red",
 * "cornerRadius": 8.9}} gives background(parseColor("red", isDark)) with all four corners at 8 dp.
 */
@Composable
fun Modifier.buildStyledModifier(map: Map<String, Any?>, isDark: Boolean): Modifier {
  // A var so that a resolved "modifier" map can take its place; the later lookups of "background"
  // and "variables" then read the nested map.
  var effectiveMap = map
  // The lookup sits in runCatching, so a map whose get throws has its message printed with the key
  // name and the value is treated as null.
  val modifierRaw = runCatching { effectiveMap["modifier"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"modifier"}")
    null
  }
  val resolvedModifier = when {
    // An absent key gives null at once. A key present with a null value goes to the else branch,
    // but it also ends as null, because null is neither a brace string nor a map.
    modifierRaw == null && !effectiveMap.containsKey("modifier") -> null
    else -> {
      val processed = when (modifierRaw) {
        is String if (modifierRaw.startsWith("{") && modifierRaw.endsWith("}")) -> {
          // Only a string that both starts with "{" and ends with "}" counts as an expression.
          // substring drops exactly those two characters, so "{a+b}" becomes "a+b".
          val inner = modifierRaw.substring(1, modifierRaw.length - 1)
          when {
            // A "#" marks a variable reference; when "variables" is missing or not a map it falls
            // back to an empty map, as the expression branch does.
            inner.contains("#") -> VariableResolver.resolveVariable(inner, effectiveMap["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> ExpressionEvaluator.evaluate(
              inner, (effectiveMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> modifierRaw
      }
      // Only a Map result is kept; a plain string or number under "modifier" is dropped here. The
      // third argument is false, since "modifier" does not start with "gradient", and the same
      // holds for every key in this file.
      when (processed) {
        is Map<*, *> -> VariableResolver.resolveValue(
          processed as Map<String, Any?>,
          effectiveMap, "modifier".startsWith("gradient")
        )

        else -> null
      }
    }
  }
  // If the modifier did not resolve to a map, the original map stays in use, so "background" may
  // sit at either level.
  effectiveMap = resolvedModifier ?: effectiveMap
  // Same guarded lookup as for "modifier", now on the map chosen above.
  val backgroundRaw = runCatching { effectiveMap["background"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"background"}")
    null
  }
  val resolvedBackground = when {
    backgroundRaw == null && !effectiveMap.containsKey("background") -> null
    else -> {
      val processed = when (backgroundRaw) {
        is String if (backgroundRaw.startsWith("{") && backgroundRaw.endsWith("}")) -> {
          val inner = backgroundRaw.substring(1, backgroundRaw.length - 1)
          when {
            inner.contains("#") -> VariableResolver.resolveVariable(inner, effectiveMap["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> ExpressionEvaluator.evaluate(
              inner, (effectiveMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> backgroundRaw
      }
      // background must end as a map. A color string placed directly under "background" is not
      // accepted and leads to the early return below.
      when (processed) {
        is Map<*, *> -> VariableResolver.resolveValue(
          processed as Map<String, Any?>,
          effectiveMap, "background".startsWith("gradient")
        )

        else -> null
      }
    }
  }
  // Without a background definition the modifier is returned unchanged
  val backgroundMap = resolvedBackground ?: return this
  // From here every key, including "variables" for brace expressions, is read from the background
  // map, not from the outer map.
  val colorRaw = runCatching { backgroundMap["color"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"color"}")
    null
  }
  val resolvedColor = when {
    colorRaw == null && !backgroundMap.containsKey("color") -> null
    else -> {
      val processed = when (colorRaw) {
        is String if (colorRaw.startsWith("{") && colorRaw.endsWith("}")) -> {
          val inner = colorRaw.substring(1, colorRaw.length - 1)
          when {
            inner.contains("#") -> VariableResolver.resolveVariable(inner, backgroundMap["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> ExpressionEvaluator.evaluate(
              inner, (backgroundMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> colorRaw
      }
      // A color is kept only if it is a string. It is resolved against the background map and
      // turned into a Color by ColorParser further down.
      when (processed) {
        is String -> VariableResolver.resolveValue(
          processed,
          backgroundMap, "color".startsWith("gradient")
        )

        else -> null
      }
    }
  }
  // The gradient is resolved even when a color is present, although the color is chosen first when
  // drawing.
  val linearGradientRaw = runCatching { backgroundMap["linearGradient"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"linearGradient"}")
    null
  }
  val resolvedLinearGradient = when {
    linearGradientRaw == null && !backgroundMap.containsKey("linearGradient") -> null
    else -> {
      val processed = when (linearGradientRaw) {
        is String if (linearGradientRaw.startsWith("{") && linearGradientRaw.endsWith("}")) -> {
          val inner = linearGradientRaw.substring(1, linearGradientRaw.length - 1)
          when {
            inner.contains("#") -> VariableResolver.resolveVariable(inner, backgroundMap["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> ExpressionEvaluator.evaluate(
              inner, (backgroundMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> linearGradientRaw
      }
      // A gradient must be a map; parseBrush turns it into a brush below.
      when (processed) {
        is Map<*, *> -> VariableResolver.resolveValue(
          processed as Map<String, Any?>,
          backgroundMap, "linearGradient".startsWith("gradient")
        )

        else -> null
      }
    }
  }
  // The radius is read from the background map, so a "cornerRadius" placed beside "background" has
  // no effect.
  val cornerRadiusRaw = runCatching { backgroundMap["cornerRadius"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"cornerRadius"}")
    null
  }
  val resolvedCornerRadius = when {
    // A missing cornerRadius defaults to 0, which gives square corners. Unlike the other keys, no
    // type check is made here, so any value flows on to the Number check below.
    cornerRadiusRaw == null && !backgroundMap.containsKey("cornerRadius") -> 0
    else -> {
      val processed = when (cornerRadiusRaw) {
        is String if (cornerRadiusRaw.startsWith("{") && cornerRadiusRaw.endsWith("}")) -> {
          val inner = cornerRadiusRaw.substring(1, cornerRadiusRaw.length - 1)
          when {
            inner.contains("#") -> VariableResolver.resolveVariable(inner, backgroundMap["variables"] as? Map<String, Any?> ?: emptyMap())
            else -> ExpressionEvaluator.evaluate(
              inner, (backgroundMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> cornerRadiusRaw
      }
      processed
    }
  }
  // Any numeric value is truncated to an Int; anything else falls back to 0
  val cornerRadius = VariableResolver.resolveValue(
    (resolvedCornerRadius as? Number)?.toInt() ?: 0,
    backgroundMap, "cornerRadius".startsWith("gradient")
  )
  // Color is tested first, so a background map with both "color" and "linearGradient" is drawn
  // with the color, and the gradient is unused. resolvedColor must still be a String after
  // resolveValue.
  return when {
    resolvedColor is String -> {
      // The same radius goes to all four corners: a cornerRadius of 12 gives 12.dp on each, and 0
      // draws a plain rectangle.
      this.background(
        color = ColorParser.parseColor(resolvedColor, isDark),
        shape = RoundedCornerShape(
          topStart = CornerSize(cornerRadius.dp),
          topEnd = CornerSize(cornerRadius.dp),
          bottomStart = CornerSize(cornerRadius.dp),
          bottomEnd = CornerSize(cornerRadius.dp)
        )
      )
    }

    resolvedLinearGradient is Map<*, *> -> {
      // The unchecked cast only changes the static type. parseBrush may return null, in which case
      // no background is drawn and the receiver is returned.
      val gradient = parseBrush(resolvedLinearGradient as Map<String, Any?>, isDark)
      when {
        gradient != null -> this.background(
          brush = gradient,
          shape = RoundedCornerShape(
            topStart = CornerSize(cornerRadius.dp),
            topEnd = CornerSize(cornerRadius.dp),
            bottomStart = CornerSize(cornerRadius.dp),
            bottomEnd = CornerSize(cornerRadius.dp)
          )
        )

        else -> this
      }
    }

    else -> this
  }
}


/**
 * Builds a modifier from the style values (size, width, height, fill flags, padding and
 * percent padding) found in [style], or in its "modifier" map when one is given.
 */
fun buildModifier(first: Int, second: Int, initial: Modifier, style: Map<String, Any?>): Modifier {
    // The read is wrapped in a Result, so an access that throws is printed with its key name and
    // treated as missing. Every key below uses the same pattern.
    val raw = try {
        Result.success(style["modifier"])
    } catch (e: Throwable) {
        Result.failure(e)
    }

    // getOrElse turns a failed read into null, so one bad key does not stop the others from being
    // read.
    val modifierProps = raw.getOrElse { e ->
        println("Error: ${e.message} - modifier")
        null
    }.let { modifierValue ->
        // Values wrapped in braces are expressions: "#" references go to the resolver, the rest is evaluated
        val processed = if (modifierValue is String &&
            modifierValue.startsWith("{") &&
            modifierValue.endsWith("}")
        ) {
            val expr = modifierValue.substring(1, modifierValue.length - 1)
            if (expr.contains("#")) {
                // A "#" inside the braces marks a reference; with no variables map in style it
                // falls back to an empty map, like the expression branch.
                VariableResolver.resolveReference(expr, style["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, style["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // The when subject is Map::class, so the last branch decides. Only a map passes here, and
        // a number or a plain string becomes null.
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
            // This value is resolved against the whole style map, and the result is cast back to a
            // nullable map.
            VariableResolver.resolveValue(it, style, "modifier".startsWith("gradient")) as Map<String, Any?>?
        }
    }
    // When "modifier" resolves to a map, every key below, including "variables" for brace
    // expressions, is read from it. Entries kept only in the outer style are then not seen.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // The subject is Int::class, so the Int branch runs. Any Number is truncated toward zero,
        // so 12.9 becomes 12 and -3.7 becomes -3. A non-number becomes null, and width is then
        // left unset.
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
            // The resolved width is cast back to Int? and later becomes dp through Int.dp.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // Same Int conversion as width: 40.0 becomes 40, while "40" written as a plain string
        // becomes null because no parsing is done.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // size uses the same Int conversion. A value of 48 later yields Modifier.size(48.dp), a
        // square with sides of that length.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // The subject is Boolean::class, so the last branch runs and only a real Boolean passes.
        // The string "true" outside braces, or the number 1, becomes null and leaves the flag
        // unset.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // Same Boolean-only check as fillMaxWidth.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // Same Boolean-only check; a brace expression must also evaluate to a Boolean to count.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // Padding must resolve to a map. Its entries are interpreted by applyPadding below.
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
                VariableResolver.resolveReference(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expr, props["variables"] as? Map<String, Any?> ?: emptyMap())
            }
        } else {
            modifierValue
        }
        // percentPadding must also be a map. It is handed, together with first and second, to
        // applyPercentPadding.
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

    // Steps are chained onto initial in a fixed order: size, the three fill flags, height, width,
    // padding, then percent padding. Compose applies modifiers from the outside in, so size sits
    // outside width and height. Padding comes after every sizing step, so it is laid out inside
    // the sized area.
    var mod = initial
    if (sizeValue != null) {
        mod = mod.then(Modifier.size(sizeValue.dp))
    }
    if (fillHeight != null) {
        // A false flag chains the empty Modifier, which adds nothing, so false and missing behave
        // alike.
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
        // applyPadding gets a fresh Modifier rather than mod, and its result is appended with
        // then, so the chain built so far is kept.
        mod = mod.then(applyPadding(Modifier, padding))
    }
    // Percent padding is appended last, innermost of all steps, and only when present. first and
    // second are passed through unchanged.
    return if (percentPadding != null) mod.then(applyPercentPadding(first, second, Modifier, percentPadding)) else mod
}

/**
 * Reads the "verticalScroll" and "horizontalScroll" flags, taken from a resolved "modifier" map
 * when there is one, and appends the matching Compose scroll modifiers. The scroll states are
 * passed as lambdas and are invoked only when their flag is true, so no state is obtained for a
 * direction that does not scroll. Example: {"modifier": {"verticalScroll": true}} yields
 * modifier.verticalScroll(verticalScrollState()), and horizontalScrollState is never called.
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
                // With "#" in the expression, a missing "variables" map falls back to an empty map.
                VariableResolver.resolveVariable(exprStr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                // An expression without "#" is evaluated against the map's "variables" entry, or
                // against an empty map when that entry is missing or not a map.
                ExpressionEvaluator.evaluate(exprStr, (map["variables"] as? Map<String, Any?>) ?: emptyMap())
            }

            // Map::class is the subject, so the result only has to pass the map check below.
            // Anything else becomes null, and propsMap then falls back to the input map.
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

    // Keys from here on, including "variables" for brace expressions, are read from propsMap.
    val verticalScroll0 = runCatching { propsMap["verticalScroll"] }
        .onFailure { println( "Error: ${it.message} - verticalScroll") }
        .getOrNull()
    val verticalScroll = when {
        (verticalScroll0 is String &&
                verticalScroll0.startsWith("{") &&
                verticalScroll0.endsWith("}")) -> {
            // Extract the expression without the curly braces
            val exprStr = verticalScroll0.substring(1, verticalScroll0.length - 1)
            // Evaluate the expression
            val result = if(exprStr.contains("#")) {
                VariableResolver.resolveVariable(exprStr, propsMap["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(exprStr, (propsMap["variables"] as? Map<String, Any?>) ?: emptyMap())
            }

            // With Boolean::class as the subject, the value reaches the Boolean check unchanged.
            // Only a real Boolean survives, and anything else leaves vertical scrolling off.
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

    val horizontalScroll0 = runCatching { propsMap["horizontalScroll"] }
        .onFailure { println( "Error: ${it.message} - horizontalScroll") }
        .getOrNull()
    // Resolved exactly like verticalScroll, but from its own key; the two flags are independent of
    // each other.
    val horizontalScroll = when {
        (horizontalScroll0 is String &&
                horizontalScroll0.startsWith("{") &&
                horizontalScroll0.endsWith("}")) -> {
            // Extract the expression without the curly braces
            val exprStr = horizontalScroll0.substring(1, horizontalScroll0.length - 1)
            // Evaluate the expression
            val result = if(exprStr.contains("#")) {
                VariableResolver.resolveVariable(exprStr, propsMap["variables"] as? Map<String, Any?> ?: emptyMap())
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

    // Vertical scrolling is chained first, so it sits outside the horizontal one. A false flag
    // chains the empty Modifier, and null leaves the modifier as given. reverseScrolling = false
    // keeps the usual direction, so content starts at the top.
    val scrollModifier: Modifier = verticalScroll?.let { modifier.then(if (it) Modifier.verticalScroll(verticalScrollState(), reverseScrolling = false) else Modifier) } ?: modifier
    // Built on scrollModifier rather than on modifier, so the vertical step is kept. With both
    // flags true, the result is modifier.verticalScroll(...).horizontalScroll(...).
    val horizontalScrollModifier: Modifier = horizontalScroll?.let { scrollModifier.then(if (it) Modifier.horizontalScroll(horizontalScrollState(), reverseScrolling = false) else Modifier) } ?: scrollModifier
    return horizontalScrollModifier
}
