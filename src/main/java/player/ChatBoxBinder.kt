package player

import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards collected chat box events to the activity's chat box view model.
 *
 * @property activity RecordedShowPlayerActivity
 */
class ChatBoxBinder(
    private val activity: RecordedShowPlayerActivity,
) : FlowCollector<ChatBoxViewModel.ChatEvent> {
    /**
     * Hands the event to the chat box view model.
     *
     * @param value ChatEvent
     */
    override suspend fun emit(value: ChatBoxViewModel.ChatEvent) {
        // Each event goes to the view model unfiltered, in the order the flow emits it.
        activity
            .chatBoxViewModel
            .handleEvent(value)
    }
}
