/*
 * Draws a shaped, clickable column whose modifier chain is built in a fixed order from conditional
 * pieces, then provides contentColor to the children through LocalContentColor.
 */
package ui.components

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ClickableSurface(onClick: ()->Unit, enabled: Boolean, shape: Shape, color: Color, contentColor: Color, padding: PaddingValues, borderColor: Color, borderWidth: Dp, modifier: Modifier, indication: Indication?, interactionSource: MutableInteractionSource?, verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, content: @Composable ColumnScope.()->Unit) {
    val elements = buildList {
        // List order is chain order: clip comes before background and clickable, so both the fill
        // and the click indication stay inside shape.
        add(Modifier.clip(shape).background(color).clickable(interactionSource, indication, enabled, role = Role.Button, onClick = onClick))
        // The border is only drawn when it has both a width and a color.
        if (borderWidth > 0.dp && borderColor.isSpecified) add(Modifier.border(borderWidth, borderColor, shape))
        // The hand cursor is shown only while the surface is enabled.
        if (enabled) add(Modifier.pointerHoverIcon(PointerIcon.Hand))
        // Padding is added last, so it insets only the content while the fill, border and click
        // area cover the full bounds.
        add(Modifier.padding(padding))
    }
    // The caller's modifier wraps the built chain; the fold starts from the empty Modifier and
    // appends each element in list order.
    Column(modifier.then(elements.fold(Modifier as Modifier) { acc, element -> acc.then(element) }), verticalArrangement, horizontalAlignment) { CompositionLocalProvider(LocalContentColor provides contentColor) { content() } }
}
