package app.callbacks2

import androidx.compose.ui.Modifier
import nodes.KeyedNode

/**
 * A [Modifier.Node] holding a mutable [checked] flag; every instance shares the [Companion] object as its key.
 */
class ToggleModifierNode(
    var checked: Boolean,
) : Modifier.Node(), KeyedNode {
    /**
     * Every instance returns the same key object, whatever checked holds.
     */
    override val key = Companion

    companion object
}
