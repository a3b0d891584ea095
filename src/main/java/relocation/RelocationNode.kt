/*
 * A Compose modifier node that registers itself with its handler's node list on attach and removes
 * itself on detach.
 */
package relocation

import androidx.compose.ui.Modifier

class RelocationNode : Modifier.Node() {
    lateinit var handler: RelocationHandler

    override val shouldAutoInvalidate: Boolean get() = false

    override fun onAttach() {
        // handler is lateinit, so it must be set before attach or reading it throws.
        val current = handler
        // Remove this node from the handler's node list, then add it again
        if (current is androidx.compose.foundation.relocation.a_2) {
            current.a.m(this)
        }
        // Handlers of any other type are left untouched on attach and detach.
        if (current is androidx.compose.foundation.relocation.a_2) {
            current.a.b(this)
        }
        handler = current
    }

    override fun onDetach() {
        val current = handler
        if (current is androidx.compose.foundation.relocation.a_2) {
            current.a.m(this)
        }
    }
}
