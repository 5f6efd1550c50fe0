package app.style

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.expression.ExpressionEvaluator
import app.variables.VariableResolver

@Composable
fun ColumnComponent(properties: LinkedHashMap<String, Any>, modifier: Modifier ) {

    // Reads the optional "variables" map, or an empty map if it is absent or not a Map; non-"#"
    // brace expressions below are evaluated against it.
    val variables = properties["variables"] as? Map<String, Any> ?: emptyMap()

    // Reading a LinkedHashMap by key does not throw, so this Result is expected to succeed; the
    // failure branch only logs.
    val childrenResult = kotlin.runCatching {
        properties["children"]
    }

    kotlin.runCatching {
        childrenResult.getOrElse { e ->
            println("Error: ${e.message} - children")
        }
    }
    // A key present with a null value stays null, and a missing key becomes an empty list; both
    // end as an empty list after the cast below.
    val rawChildren = (childrenResult.getOrNull() ?: run{
        if (properties.containsKey("children")) {
            null
        } else {
            emptyList<Any>()
        }
    }).let { value ->
        // Verifica se o valor é uma expressão entre chaves { }
        if (value is String && value.startsWith("{") && value.endsWith("}")) {
            // Extrai a expressão de dentro das chaves
            val expression = value.substring(1, value.length - 1)

            // Verifica se é uma referência a variável
            if (expression.contains("#")) {
                // Like the safe cast above, a missing "variables" map falls back to an empty map.
                VariableResolver.resolveReference(expression, properties["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                // Avalia a expressão
                ExpressionEvaluator.evaluate(expression, variables)
            }
        } else {
            // Se não for uma expressão, usa o valor diretamente
            value
        }
    } as? List<*> ?: emptyList<Any>()
    // The flag is always false because "children" does not start with "gradient".
    val children = VariableResolver.resolveValue(rawChildren, properties, "children".startsWith("gradient")) as List<*>

    val verticalArrangementResult = kotlin.runCatching {
        properties["verticalArrangement"]
    }

    kotlin.runCatching {
        verticalArrangementResult.getOrElse { e ->
            println("Error: ${e.message} - verticalArrangement")
        }
    }
    // A value wrapped in braces, such as "{x}", is evaluated with the braces removed; a result
    // that is not a String falls back to "Top".
    val rawVerticalArrangement = (verticalArrangementResult.getOrNull() ?: run{
        if (properties.containsKey("verticalArrangement")) {
            null
        } else {
            "Top"
        }
    }).let { value ->
        // Verifica se o valor é uma expressão entre chaves { }
        if (value is String && value.startsWith("{") && value.endsWith("}")) {
            // Extrai a expressão de dentro das chaves
            val expression = value.substring(1, value.length - 1)

            // Verifica se é uma referência a variável
            if (expression.contains("#")) {
                VariableResolver.resolveReference(expression, properties["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                // Avalia a expressão
                ExpressionEvaluator.evaluate(expression, variables)
            }
        } else {
            // Se não for uma expressão, usa o valor diretamente
            value
        }
    } as? String ?: "Top"
    // This cast throws if resolveValue returns something other than a String.
    val verticalArrangement = VariableResolver.resolveValue(rawVerticalArrangement, properties, "verticalArrangement".startsWith("gradient")) as String

    val horizontalAlignmentResult = kotlin.runCatching {
        properties["horizontalAlignment"]
    }

    kotlin.runCatching {
        horizontalAlignmentResult.getOrElse { e ->
            println("Error: ${e.message} - horizontalAlignment")
        }
    }
    // Same resolution as above, with "Start" as the fallback when the value is missing, null or
    // not a String.
    val rawHorizontalAlignment = (horizontalAlignmentResult.getOrNull() ?: run{
        if (properties.containsKey("horizontalAlignment")) {
            null
        } else {
            "Start"
        }
    }).let { value ->
        // Verifica se o valor é uma expressão entre chaves { }
        if (value is String && value.startsWith("{") && value.endsWith("}")) {
            // Extrai a expressão de dentro das chaves
            val expression = value.substring(1, value.length - 1)

            // Verifica se é uma referência a variável
            if (expression.contains("#")) {
                VariableResolver.resolveReference(expression, properties["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                // Avalia a expressão
                ExpressionEvaluator.evaluate(expression, variables)
            }
        } else {
            // Se não for uma expressão, usa o valor diretamente
            value
        }
    } as? String ?: "Start"
    val horizontalAlignment = VariableResolver.resolveValue(rawHorizontalAlignment, properties, "horizontalAlignment".startsWith("gradient")) as String


    // Names not matched below, including differences in case, keep Arrangement.Top.
    var verticalArrangement1: Arrangement.Vertical = Arrangement.Top

    when (verticalArrangement) {
        "Top" -> verticalArrangement1 = Arrangement.Top
        "Bottom" -> verticalArrangement1 = Arrangement.Bottom
        "Center" -> verticalArrangement1 = Arrangement.Center
        "SpaceEvenly" -> verticalArrangement1 = Arrangement.SpaceEvenly
        "SpaceBetween" -> verticalArrangement1 = Arrangement.SpaceBetween
        "SpaceAround" -> verticalArrangement1 = Arrangement.SpaceAround
    }


    // Names not matched below keep Alignment.Start; "Center" is not accepted here, only
    // "CenterHorizontally".
    var horizontalAlignment1: Alignment.Horizontal = Alignment.Start
    when (horizontalAlignment) {
        "Start" -> horizontalAlignment1 = Alignment.Start
        "CenterHorizontally" -> horizontalAlignment1 = Alignment.CenterHorizontally
        "End" -> horizontalAlignment1 = Alignment.End
    }

    // Both states are remembered so scroll positions survive recomposition; the modifiers read
    // them through lambdas.
    val scrollStateHorizontal = rememberScrollState()
    val scrollStateVertical = rememberScrollState()
    Column(
        modifier =
            modifier.build(properties)
            .applyScrollModifiers(properties,
                scrollStateHorizontal = { scrollStateHorizontal },
                scrollStateVertical = { scrollStateVertical }),
        verticalArrangement = verticalArrangement1,
        horizontalAlignment = horizontalAlignment1
    ) {
        // Exposes this ColumnScope to the children, so weight and other scope modifiers can apply
        // inside ChildrenContent.
        CompositionLocalProvider(LocalColumnScope provides this) {
            children.ChildrenContent()
        }
    }
}
