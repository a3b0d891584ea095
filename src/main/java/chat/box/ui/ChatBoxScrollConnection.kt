/*
 * Reports the end of each fling to the chat box caller as a Scrolled event. It consumes nothing
 * before or after each scroll, so the child list scrolls exactly as it would without this
 * connection.
 */
package chat.box.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent

/**
 * A [NestedScrollConnection] for the chat box that reports scroll events.
 */
class ChatBoxScrollConnection(
    private val onEvent: (ChatExposedEvent.ChatBox) -> Unit
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return Offset.Zero
    }

    /**
     * Fires once per fling, after the child has finished it, then returns the default result.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        onEvent(ChatExposedEvent.ChatBox.Scrolled)
        return super.onPostFling(consumed, available)
    }
}
