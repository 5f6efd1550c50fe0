package app.feature

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element between the parent's start and anchor's start, stretching it to fill that
 * width. Its top sits below anchors[index].bottom, using startMargin for index 0 and endMargin
 * otherwise. index must be a valid position in anchors.
 */
class SpreadChainConstraint (
    private val anchor: ConstrainedLayoutReference,
    private val anchors: ArrayList<ConstrainedLayoutReference>,
    private val index: Int,
    private val startMargin: Dp,
    private val endMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(c.parent.start)
        c.end.linkTo(anchor.start)
        val anchorBottom = anchors[index].bottom
        val margin = if (index == 0) startMargin else endMargin
        c.top.linkTo(anchorBottom, margin)
        c.width = Dimension.fillToConstraints
    }
}
