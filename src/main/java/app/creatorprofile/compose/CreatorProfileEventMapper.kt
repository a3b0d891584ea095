/*
 * Adapts chat-box and share callbacks into the app's own event types. Each mapper is itself a
 * function type, so it can be handed to any API that expects a plain callback and forwards to the
 * onEvent lambda it was built with.
 */
package app.creatorprofile.compose

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent

class CreatorProfileEventMapper(
    private val onEvent: (StreamShowPlayerUiEvent) -> Unit,
) : (ChatExposedEvent) -> Unit {

    override fun invoke(sendChatExposedEvent: ChatExposedEvent) {
        val chatEvent = sendChatExposedEvent
        // Only SendMessage and OnInputClicked are forwarded; any other ChatExposedEvent falls
        // through the when with no branch and is dropped silently.
        when {
            chatEvent is ChatExposedEvent.Send.SendMessage -> onEvent(StreamShowPlayerUiEvent.SendChatMessage(chatEvent))
            chatEvent is ChatExposedEvent.ChatBox.OnInputClicked -> onEvent(StreamShowPlayerUiEvent.OnChatInputClicked)
        }
    }
}

// Wraps a share click on a creator profile into a ShareCreator event.
class ShareCreatorEventMapper(
    private val onEvent: (CreatorProfileEvent) -> Unit,
) : (CreatorProfileUiState.Complete) -> Unit {

    override fun invoke(creatorProfile: CreatorProfileUiState.Complete) {
        onEvent(CreatorProfileEvent.ShareCreator(creatorProfile))
    }
}
