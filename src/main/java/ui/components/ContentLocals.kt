/*
 * Declares static composition locals: an unspecified content color and a no-op default content
 * lambda.
 */
package ui.components

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor=staticCompositionLocalOf { Color.Unspecified }
val LocalDefaultContent=staticCompositionLocalOf { {} }
