/*
 * Places the element's end against startAnchor's start and aligns its top with endAnchor's top.
 */
package app.feature

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartEndConstraint (
    private val startAnchor: ConstrainedLayoutReference,
    private val endAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.end.linkTo(startAnchor.start)
        c.top.linkTo(endAnchor.top)
    }
}
