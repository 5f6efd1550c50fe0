/*
 * Supplies a click handler through composition so nested components can read it from handlers, and
 * reads without a provider get a DefaultClickHandler.
 */
package app.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

// CompositionLocal zum Bereitstellen des Click-Handlers
val handlers = staticCompositionLocalOf<(String) -> Unit> { DefaultClickHandler() }

// Block zum Bereitstellen des Click-Handlers
@Composable
fun ClickableBlock(
    clickHandler: (clickId: String) -> Unit,
    content: @Composable () -> Unit) {
    // Being a static local, changing the provided handler recomposes the whole content.
    CompositionLocalProvider(handlers provides clickHandler) { content() }
}
