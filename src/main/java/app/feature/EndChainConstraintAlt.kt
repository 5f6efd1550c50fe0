/*
 * Matches the element's horizontal edges to startAnchor and its vertical edges to endAnchor. This
 * places it in startAnchor's column and endAnchor's row.
 */
package app.feature

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndChainConstraintAlt (
    private val startAnchor: ConstrainedLayoutReference,
    private val endAnchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(startAnchor.start)
        c.end.linkTo(startAnchor.end)
        c.top.linkTo(endAnchor.top)
        c.bottom.linkTo(endAnchor.bottom)
    }
}
