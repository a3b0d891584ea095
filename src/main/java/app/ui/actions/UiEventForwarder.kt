/*
 * Wraps raw input in a typed UI event chosen by kind and passes that event to onEvent.
 */
package app.ui.actions

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent

class UiEventForwarder(
    private val kind: Int,
    private val onEvent: (Any) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // Kind 0 expects a String and yields ChangeConfirmationEmail, while any other kind expects
        // a Visibility and yields CommentDrawerClicked.
        val event: Any = when (kind) {
            0 -> ChangeUserEmailUiEvent.ChangeConfirmationEmail((input as String))
            else -> StreamShowPlayerUiEvent.CommentDrawerClicked((input as ChatExposedEvent.Visibility))
        }
        onEvent(event)
    }
}
