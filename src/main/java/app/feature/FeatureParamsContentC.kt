/*
 * Renders ParamsView for the parameters; when params is null, it renders nothing.
 */
package app.feature

import androidx.compose.runtime.Composable
import app.style.ParamsView

class FeatureParamsContentC (
    private val params: Map<String, String>?
) {
    @Composable
    fun Content() {
        if(params != null) {
            ParamsView(params)
        }
    }
}
