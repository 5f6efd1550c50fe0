/*
 * Renders app.scheduling.Container with the caller's modifier extended by build from the
 * properties map.
 */
package app.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContainerComponent(properties: LinkedHashMap<String, Any>, modifier: Modifier) {
    val containerModifier = modifier.build(properties)
    app.scheduling.Container(containerModifier)
}
