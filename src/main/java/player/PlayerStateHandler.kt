/*
 * Passes each player UI state from a flow to the recorded show player activity. Every state first
 * tells the inactivity view model whether video is playing. Playing and Paused then update the
 * picture-in-picture actions. Playing and Stopped send Play or Pause to the chat view model.
 */
package player

import de.galronia.app.inactivity.InactivityViewModel
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.RecordedShowChatEvent
import kotlinx.coroutines.flow.FlowCollector

class PlayerStateHandler(
    private val activity: RecordedShowPlayerActivity,
) : FlowCollector<PlayerUiState> {
    override suspend fun emit(value: PlayerUiState) {
        // Lazy, so only the Playing and Stopped branches read the chat view model from the
        // activity.
        val chatViewModel = lazy { activity.recordedShowChatViewModel }
        val isPlaying = value is PlayerUiState.Playing
        val inactivityViewModel: InactivityViewModel = activity.inactivityViewModel
        // This runs for every state, including those in the empty else branch.
        inactivityViewModel.onIsVideoPlayingChanged(isVideoPlaying = isPlaying)
        when (value) {
            PlayerUiState.Playing -> {
                RecordedShowPlayerActivity.updatePictureInPictureActions(activity, isPlaying = true)
                chatViewModel.value.onNewRecordedShowChatEvent(RecordedShowChatEvent.Play)
            }
            PlayerUiState.Paused -> {
                RecordedShowPlayerActivity.updatePictureInPictureActions(activity, isPlaying = false)
            }
            is PlayerUiState.Stopped -> {
                // Only Stopped sends Pause to the chat; Paused changes just the picture-in-picture
                // actions.
                chatViewModel.value.onNewRecordedShowChatEvent(RecordedShowChatEvent.Pause)
            }
            else -> {
            }
        }
    }
}
