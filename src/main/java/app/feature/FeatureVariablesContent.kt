/*
 * Renders one FeatureItemContent per map inside an expression scope. Each scope is the current
 * "variables" map with a "params" entry added; for example, {"a":"1"} becomes {"a":
 * {"value":"1"}}. Any existing "params" entry is replaced.
 */
package app.feature

import androidx.compose.runtime.Composable
import app.expression.ExpressionEvaluator
import app.expression.ExpressionScope

class FeatureVariablesContent (
    private val maps : List<Map<String, Any>>
) {
    @Composable
    fun Content(param: FeatureParam) {
        val parsed = param.map.mapValues {
            mapOf("value" to it.value)
        }

        maps.forEach { map ->
            val variables = ExpressionEvaluator.LocalVariables.current
            var v = variables.get("variables") as Map<String, Map<String, Any>>
            v = (v + ("params" to parsed))
            ExpressionScope.Provide(v) {
                FeatureItemContent(map).Content()
            }
        }
    }
}
