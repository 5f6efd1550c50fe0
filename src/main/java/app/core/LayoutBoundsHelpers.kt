/*
 * Computes layout rectangles for k_2 nodes and expands a type recursively. boundsOf asks the
 * parent for the child's bounds, or builds them from the node's packed size when there is no
 * parent. findRoot climbs the M() parents and then the u chain. clippedBounds uses that root to
 * clip the node's bounds to the root size and map the corners. TypeExpansion passes one visited
 * set through its recursion, so meeting a type constructor a second time ends the walk with null.
 */
package app.core

import af.a1_2
import androidx.fragment.app.u_2
import g1.d_2
import app.core.i_2
import oq.e0_2
import oq.f1_2
import rq.e_2
import rq.g_2
import w1.k_2
import y1.x0_2
import yo.d1_2
import java.util.HashSet

object TypeExpansion {
    /**
     * Each type constructor is expanded at most once per state set. A second visit returns null,
     * and nothing is ever removed from the set, so a constructor reached from two branches also
     * ends the second branch. When q gives null, the lower bound is expanded instead. Otherwise
     * the result of a1_2.h is expanded, and the G, H, E and B checks decide whether it is wrapped
     * with q0.
     */
    public fun expandRecursively(
        rawTypesForWithPreviouslyExpandedReferences: e_2,
        state: HashSet<f1_2>
    ): e_2? {
        val ctx = pq.o_2.a
        val typeConstructor: f1_2 = ctx.R(rawTypesForWithPreviouslyExpandedReferences)
        if (!state.add(typeConstructor)) {
            return null
        }

        val simpleType = pq.b_2.a_2.q(typeConstructor)
        if (simpleType == null) {
            if (pq.b_2.a_2.B(typeConstructor)) {
                // A value that is not an e0_2 at this point raises IllegalArgumentException.
                if (rawTypesForWithPreviouslyExpandedReferences !is e0_2) {
                    throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $rawTypesForWithPreviouslyExpandedReferences, ${rawTypesForWithPreviouslyExpandedReferences::class}".toString())
                }

                val lowerBound = aq.k_2.i(rawTypesForWithPreviouslyExpandedReferences) ?: return null
                val expandedLower = expandRecursively(lowerBound, state) ?: return null
                if (!pq.b_2.a_2.G(rawTypesForWithPreviouslyExpandedReferences)) {
                    return expandedLower
                }

                if (!pq.b_2.a_2.G(expandedLower) && (expandedLower !is g_2 || !pq.b_2.a_2.H(expandedLower))) {
                    return ctx.q0(expandedLower)
                }
            }

            return rawTypesForWithPreviouslyExpandedReferences
        }

        if (simpleType !is d1_2) {
            throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $simpleType, ${simpleType::class}".toString())
        }

        val x = a1_2.h(simpleType)
        val expandedUpper = expandRecursively(x, state)
        if (expandedUpper != null) {
            val isStubType = pq.b_2.a_2.B(ctx.R(x)) || (x is g_2 && pq.b_2.a_2.H(x))
            if (expandedUpper is g_2 && pq.b_2.a_2.H(expandedUpper) && pq.b_2.a_2.G(rawTypesForWithPreviouslyExpandedReferences) && isStubType) {
                return ctx.q0(x)
            }

            if (!pq.b_2.a_2.G(expandedUpper) && pq.b_2.a_2.E(rawTypesForWithPreviouslyExpandedReferences)) {
                return ctx.q0(expandedUpper)
            }

            return expandedUpper
        }

        return null
    }
}

object LayoutBoundsHelpers : i_2 {
    /**
     * With no parent, the rectangle runs from 0,0 to the two halves of the packed Long: the high
     * 32 bits give right and the low 32 bits give bottom. For example, (100L shl 32) or 50 gives
     * 0, 0, 100, 50.
     */
    fun boundsOf(anchor: k_2): d_2 {
        val parent = anchor.M()
        return if (parent != null) {
            parent.F(anchor, true)
        } else {
            d_2(0f, 0f, (anchor.d() shr 32).toInt().toFloat(), (anchor.d() and 0xffffffffL).toInt().toFloat())
        }
    }

    /**
     * Returns the topmost M() ancestor, or node itself if it has none. If that result is an x0_2,
     * it follows the u links to the last non-null one.
     */
    fun findRoot(node: k_2): k_2 {
        var temp = node
        var parent = node.M()
        while (parent != null) {
            temp = parent
            parent = temp.M()
        }

        var lookaheadRoot: x0_2 = temp as? x0_2 ?: return temp
        var current: x0_2? = lookaheadRoot.u
        while (current != null) {
            lookaheadRoot = current
            current = current.u
        }

        return lookaheadRoot
    }

    /**
     * Each edge is clamped to the root size before mapping, and a rectangle that collapses to zero
     * width or height returns d_2.e. Example: with a root of 100 by 50, bounds (-10, 20, 120, 60)
     * clamp to (0, 20, 100, 50). The result is the min and max of the four mapped corners on each
     * axis.
     */
    fun clippedBounds(node: x0_2): d_2 {
        val root = findRoot(node)
        val width = (root.d() shr 32).toInt().toFloat()
        val height = (root.d() and 0xffffffffL).toInt().toFloat()

        val c = root.F(node, true)
        val c4 = if (c.a < 0f) 0f else c.a
        val c2 = if (c4 > width) width else c4
        val c3 = if (c.b < 0f) 0f else c.b
        val c5 = if (c3 > height) height else c3
        val c6 = if (c.c < 0f) 0f else c.c
        val c7 = if (c6 > width) width else c6
        val c8 = if (c.d < 0f) 0f else c.d
        val c9 = if (c8 > height) height else c8
        if (c2 == c7 || c5 == c9) {
            return d_2.e
        }

        // Corners are passed packed as x in the high and y in the low 32 bits
        val point = root.D((c2.toRawBits().toLong() shl 32) or (c5.toRawBits().toLong() and 0xffffffffL))
        val point2 = root.D((c7.toRawBits().toLong() shl 32) or (c5.toRawBits().toLong() and 0xffffffffL))
        val point3 = root.D((c7.toRawBits().toLong() shl 32) or (c9.toRawBits().toLong() and 0xffffffffL))
        val point4 = root.D((c2.toRawBits().toLong() shl 32) or (c9.toRawBits().toLong() and 0xffffffffL))
        val x1 = Float.fromBits((point shr 32).toInt())
        val x2 = Float.fromBits((point2 shr 32).toInt())
        val x3 = Float.fromBits((point3 shr 32).toInt())
        val x4 = Float.fromBits((point4 shr 32).toInt())
        val y1 = Float.fromBits((point and 0xffffffffL).toInt())
        val y2 = Float.fromBits((point2 and 0xffffffffL).toInt())
        val y3 = Float.fromBits((point3 and 0xffffffffL).toInt())
        val y4 = Float.fromBits((point4 and 0xffffffffL).toInt())
        val minX = minOf(x1, minOf(x2, minOf(x3, x4)))
        val maxX = maxOf(x1, maxOf(x2, maxOf(x3, x4)))
        val minY = minOf(y1, minOf(y2, minOf(y3, y4)))
        return d_2(minX, minY, maxX, maxOf(y1, maxOf(y2, maxOf(y3, y4))))
    }

    override fun a(host: u_2) {}
}
