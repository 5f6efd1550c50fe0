package app.style

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import color.ColorParser
import expression.ExpressionEvaluator
import variables.VariableResolver

/**
 * Reads "modifier", then "background" from the result, then "color", "linearGradient" and
 * "cornerRadius" from the background map; a solid color takes precedence over a gradient when both
 * are present.
 */
@Composable
fun Modifier.buildStyledModifier(map: Map<String, Any?>, isDark: Boolean): Modifier {
  var effectiveMap = map
  val modifierRaw = runCatching { effectiveMap["modifier"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"modifier"}")
    null
  }
  val resolvedModifier = when {
    // A key present with a null value still goes through resolution, which yields null here
    // because null is not a Map.
    modifierRaw == null && !effectiveMap.containsKey("modifier") -> null
    else -> {
      val processed = when (modifierRaw) {
        is String if (modifierRaw.startsWith("{") && modifierRaw.endsWith("}")) -> {
          val inner = modifierRaw.substring(1, modifierRaw.length - 1)
          when {
            // A "#" marks a variable reference; this cast fails with an exception when "variables"
            // is missing or not a map, whereas the expression branch falls back to an empty map.
            inner.contains("#") -> VariableResolver.resolveVariable(inner, effectiveMap["variables"] as Map<String, Any?>)
            else -> ExpressionEvaluator.evaluate(
              inner, (effectiveMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> modifierRaw
      }
      // Anything that does not resolve to a map, including a plain string, disables the modifier
      // override.
      when (processed) {
        is Map<*, *> -> VariableResolver.resolveValue(
          processed as Map<String, Any?>,
          effectiveMap, "modifier".startsWith("gradient")
        )

        else -> null
      }
    }
  }
  // A resolved "modifier" map replaces the whole input map, so "background" and "variables" are
  // then looked up inside it rather than in the original map.
  effectiveMap = resolvedModifier ?: effectiveMap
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
            // Same variable handling as for "modifier", but against the possibly replaced map.
            inner.contains("#") -> VariableResolver.resolveVariable(inner, effectiveMap["variables"] as Map<String, Any?>)
            else -> ExpressionEvaluator.evaluate(
              inner, (effectiveMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> backgroundRaw
      }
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
            // Variables for the color, gradient and corner radius come from the background map
            // itself, not from the outer map.
            inner.contains("#") -> VariableResolver.resolveVariable(inner, backgroundMap["variables"] as Map<String, Any?>)
            else -> ExpressionEvaluator.evaluate(
              inner, (backgroundMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> colorRaw
      }
      // Only a string color is accepted; a numeric or map value is dropped, and the gradient
      // branch is then tried instead.
      when (processed) {
        is String -> VariableResolver.resolveValue(
          processed,
          backgroundMap, "color".startsWith("gradient")
        )

        else -> null
      }
    }
  }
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
            inner.contains("#") -> VariableResolver.resolveVariable(inner, backgroundMap["variables"] as Map<String, Any?>)
            else -> ExpressionEvaluator.evaluate(
              inner, (backgroundMap["variables"] as? Map<String, Any?>) ?: emptyMap()
            )
          }
        }

        else -> linearGradientRaw
      }
      when (processed) {
        is Map<*, *> -> VariableResolver.resolveValue(
          processed as Map<String, Any?>,
          backgroundMap, "linearGradient".startsWith("gradient")
        )

        else -> null
      }
    }
  }
  val cornerRadiusRaw = runCatching { backgroundMap["cornerRadius"] }.getOrElse { th ->
    println("Error: ${th.message} - ${"cornerRadius"}")
    null
  }
  val resolvedCornerRadius = when {
    // A missing radius means square corners; a present but null or non-numeric radius also ends up
    // as 0 below.
    cornerRadiusRaw == null && !backgroundMap.containsKey("cornerRadius") -> 0
    else -> {
      val processed = when (cornerRadiusRaw) {
        is String if (cornerRadiusRaw.startsWith("{") && cornerRadiusRaw.endsWith("}")) -> {
          val inner = cornerRadiusRaw.substring(1, cornerRadiusRaw.length - 1)
          when {
            inner.contains("#") -> VariableResolver.resolveVariable(inner, backgroundMap["variables"] as Map<String, Any?>)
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
  // With neither a usable color nor a gradient, the receiver is returned without a background.
  return when {
    resolvedColor is String -> {
      this.background(
        color = ColorParser.parseColor(resolvedColor, isDark),
        shape = RoundedCornerShape(
          topStart = CornerSize(cornerRadius),
          topEnd = CornerSize(cornerRadius),
          bottomStart = CornerSize(cornerRadius),
          bottomEnd = CornerSize(cornerRadius)
        )
      )
    }

    resolvedLinearGradient is Map<*, *> -> {
      // An unparseable gradient leaves the modifier unchanged instead of drawing anything.
      val gradient = parseBrush(resolvedLinearGradient as Map<String, Any?>, isDark)
      when {
        gradient != null -> this.background(
          brush = gradient,
          shape = RoundedCornerShape(
            topStart = CornerSize(cornerRadius),
            topEnd = CornerSize(cornerRadius),
            bottomStart = CornerSize(cornerRadius),
            bottomEnd = CornerSize(cornerRadius)
          )
        )

        else -> this
      }
    }

    else -> this
  }
}
