/*
 * Places the element's end against anchor's start and leaves its other edges unconstrained.
 */
package app.feature

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartAnchorConstraint (
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.end.linkTo(anchor.start)
    }
}
