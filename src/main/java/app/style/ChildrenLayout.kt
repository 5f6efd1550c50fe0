/*
 * Builds a Box from an argument map, reads a child component list and a content alignment, and
 * renders every child inside it. Each of these two values may be a literal or a brace-wrapped
 * variable reference or expression. Both go through the same steps: fetch the value, default it
 * when the key is missing, unwrap braces and evaluate, then pass it through
 * VariableResolver.resolveValue. The Box modifier is built from the same args and given scroll
 * handling backed by two remembered scroll states.
 */
package app.style

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import expression.ExpressionEvaluator
import resolver.VariableResolver

@Composable
fun ChildrenLayout(
    args: LinkedHashMap<String, Any?>,
    modifier: Modifier)
{
    // Parsen und verarbeiten der Componenten
    val childrenJSON = runCatching { args["children"] }
        .onFailure { println("Error: ${it.message} - children") }
        .getOrNull()
        .let { if (it == null && !args.containsKey("children")) emptyList<Any>() else it }
        .let {
            // A string like "{#items}" loses its braces and becomes "#items". Because it contains
            // "#", it is looked up as a variable, while other braced text goes to
            // ExpressionEvaluator. A result that is not a list becomes an empty list, and so does
            // a key that is present with a null value.
            when {
                it is String && it.startsWith("{") && it.endsWith("}") -> it
                    .substring(1..it.length - 2)
                    .let {
                        // Text containing "#" is treated as a variable reference. A missing
                        // args["variables"] falls back to an empty map, as in the other branch.
                        if (it.contains("#"))
                            VariableResolver.resolveVariable(it, args["variables"] as? Map<String, Any?> ?: emptyMap())
                        else
                            ExpressionEvaluator.evaluate(it, args["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                    .let { (it as? List<*>) ?: emptyList<Any>() }
                else -> (it as? List<*>) ?: emptyList<Any>()
            }
        }
        .let {
            // The third argument is always false here. The result is cast to a list of maps, and
            // RenderComponent takes each entry as one component.
            VariableResolver.resolveValue(it, args, "children".startsWith("gradient"))
                .let { (it as List<Map<*, *>>) }
        }

    // Parsen und Verarbeiten der Ausrichtung
    val contentAlignment = runCatching { args["contentAlignment"] }
        .onFailure { println("Error: ${it.message} - contentAlignment") }
        .getOrNull()
        .let { if (it == null && !args.containsKey("contentAlignment")) "Center" else it }
        .let {
            // Uses the same unwrapping as for children, and any value that does not resolve to a
            // String falls back to "Center".
            when {
                it is String && it.startsWith("{") && it.endsWith("}") -> it
                    .substring(1..it.length - 2)
                    .let {
                        if (it.contains("#"))
                            VariableResolver.resolveVariable(it, args["variables"] as? Map<String, Any?> ?: emptyMap())
                        else
                            ExpressionEvaluator.evaluate(it, args["variables"] as? Map<String, Any?> ?: emptyMap())
                    }
                    .let { (it as? String) ?: "Center" }
                else -> (it as? String) ?: "Center"
            }
        }
        .let {
            VariableResolver.resolveValue(it, args, "contentAlignment".startsWith("gradient"))
                .let { (it as String) }
        }
        .let {
            // Unknown names, and "Center" itself, map to Alignment.Center.
            when (it) {
                "BottomEnd" -> Alignment.BottomEnd
                "BottomCenter" -> Alignment.BottomCenter
                "BottomStart" -> Alignment.BottomStart
                "CenterEnd" -> Alignment.CenterEnd
                "CenterStart" -> Alignment.CenterStart
                "TopEnd" -> Alignment.TopEnd
                "TopCenter" -> Alignment.TopCenter
                "TopStart" -> Alignment.TopStart
                else -> Alignment.Center
            }
        }

    /* State für Scrollen */
    val horizontalScrollState = rememberScrollState()
    // Both states survive recomposition, and remember keyed on each state keeps the same provider
    // lambda instance handed to withScroll.
    val verticalScrollState = rememberScrollState()


    // Box zum Darstellen den Componenten
    Box(
        modifier = modifier.build(args)
            .withScroll(
                args,
                remember(horizontalScrollState) { { horizontalScrollState } },
                remember(verticalScrollState) { { verticalScrollState } }
            ),
        contentAlignment = contentAlignment) {
        // Box stacks its children, so later entries are drawn over earlier ones.
        childrenJSON.forEach { RenderComponent(it) }
    }
}
