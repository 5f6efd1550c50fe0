/*
 * Gives content the variables through ExpressionEvaluator.cache, nested under the single key
 * "variables".
 */
package app.json

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

object VariablesComposable {

    @Composable
    fun render(variables: Map<String, Any?>, content: @Composable () -> Unit) {

        val interpolationMap: Map<String, Any?> = mapOf("variables" to variables)
        CompositionLocalProvider(ExpressionEvaluator.cache provides interpolationMap, content = content)
    }
}
