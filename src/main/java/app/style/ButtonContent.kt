/*
 * Renders each child component map, in list order, inside a Row scope through RenderComponent.
 */
package app.style

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class ButtonContent(val children : List<Map<*, *>>) {
    @Composable
    fun RowScope.Content() {
        children.forEach {
            RenderComponent(it)
        }
    }
}
