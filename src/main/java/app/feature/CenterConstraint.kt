/*
 * Pins the element's end to the parent's end and its top to the parent's top.
 */
package app.feature

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.end.linkTo(c.parent.end)
        c.top.linkTo(c.parent.top)
    }
}
