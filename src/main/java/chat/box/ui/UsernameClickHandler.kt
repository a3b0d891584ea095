/*
 * Turns username taps into chat box events. It forwards a UsernameClicked event carrying the
 * holder's value only when the tap did not come from a reply username.
 */
package chat.box.ui

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import validation.ChatReactionValidator

class UsernameClickHandler(
    private val onUsernameClicked: (ChatExposedEvent.ChatBox) -> Unit,
) : (ChatReactionValidator, Boolean) -> Unit {
    override fun invoke(usernameHolder: ChatReactionValidator, isReplyUsernameClicked: Boolean) {
        val usernameId = usernameHolder.value
        if (!isReplyUsernameClicked) {
            val chatBoxEvent = ChatExposedEvent.ChatBox.UsernameClicked(usernameId)
            onUsernameClicked(chatBoxEvent)
        }
    }
}
