/*
 * Graph-walk handler that stores the first node matching the predicate in a shared reference,
 * which result() then returns.
 */
package json.util

import graph.GraphWalk
import kotlin.jvm.internal.Ref
import nodes.Node

internal class FindFirstVisitor(
    private val found: Ref.ObjectRef<Node?>,
    private val predicate: (Node) -> Boolean,
): GraphWalk.NodeHandler<Node, Node?>() {

    /**
     * Once a match is stored, the walk skips every further node.
     */
    override fun shouldVisit(element: Node): Boolean = found.element == null

    override fun visit(element: Node) {
        if (found.element == null && predicate(element)) {
            found.element = element
        }
    }

    override fun result(): Node? = found.element
}
