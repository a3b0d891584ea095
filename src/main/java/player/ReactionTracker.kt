/*
 * Passes a send-message result to the live show player view model with a tracking event type. The
 * type is fixed when the tracker is built: Reaction if isReaction is true, otherwise a suggested
 * chat message.
 */
package player

import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity

class ReactionTracker(
    private val activity: LiveShowPlayerActivity,
    private val isReaction: Boolean,
) : (ChatBoxViewModel.ChatEvent.SendMessage.SendMessageResult) -> Unit {
    override fun invoke(result: ChatBoxViewModel.ChatEvent.SendMessage.SendMessageResult) {
        activity.showPlayerViewModel.onSendMessageResult(
            result,
            if (isReaction) StreamingTrackingEventType.Player.Reaction
            else StreamingTrackingEventType.Player.ChatMessageSent.Suggested
        )
    }
}
