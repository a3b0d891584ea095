/*
 * Calls the handler nodes found in handlers for a j_2 value. It walks that node list from the
 * head's next node until it comes back to the head. A failing handler does not stop the walk, and
 * the first failure is thrown at the end.
 */
package app.events

import Ap.j_2
import Sq.e_2
import io.ktor.util.internal.LockFreeLinkedListNode
import io.ktor.util.internal.b_2
import app.mapper3.V_2

class EventBus {
    class HandlerNode(
        val handler: (j_2) -> Unit
    ) : LockFreeLinkedListNode(), V_2

    val handlers = fq.a_2<j_2, io.ktor.util.internal.a_2>()

    fun raise(definition: j_2) {
        // Failures of single handlers are collected and rethrown after all handlers ran
        var exception: Throwable? = null
        handlers.a(definition)?.let { head ->
            var node = head.b() as LockFreeLinkedListNode
            while (node != head) {
                // Nodes that are not HandlerNode are passed over without a call.
                if (node is HandlerNode) {
                    try {
                        node.handler(definition)
                    } catch (e: Throwable) {
                        // A later failure goes to e_2.a together with the first one. Only the
                        // first failure is thrown after the loop.
                        val first = exception
                        if (first != null) {
                            e_2.a(first, e)
                        } else {
                            exception = e
                        }
                    }
                }
                node = b_2.a(node.b())
            }
        }
        exception?.let { throw it }
    }
}
