/*
 * Maps each StreamShowPlayerUiEvent of the recorded player to a call on RecordedShowPlayerActivity
 * or its view models. As a function type, an instance can be passed directly wherever a
 * (StreamShowPlayerUiEvent) -> Unit callback is expected. Chat input, reaction and voucher events
 * are not handled here and fall to else. Playback toggling and seeking, on the other hand, are
 * handled here and not in the live handler.
 */
package de.galronia.app.zenvivel.player.activity

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.RecordedShowChatEvent
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent

/**
 * The recorded player screen's events, handed to the activity and its view models (the
 * events StreamShowPlayerScreen sends, handled with the members BaseShowPlayerActivity offers).
 */
class RecordedShowPlayerEventHandler(private val activity: RecordedShowPlayerActivity) : (StreamShowPlayerUiEvent) -> Unit {

    override fun invoke(event: StreamShowPlayerUiEvent) {
        // The view model is read on every call, so the handler always acts on the activity's
        // current instance.
        val viewModel = activity.showPlayerViewModel
        when (event) {
            StreamShowPlayerUiEvent.ClosePlayerButtonClicked -> activity.closeAndReturn()
            StreamShowPlayerUiEvent.MinimizePlayerButtonClicked -> activity.minimize()
            is StreamShowPlayerUiEvent.ProfileClicked -> activity.openCreatorProfile(event.creatorId)
            StreamShowPlayerUiEvent.FollowButtonClicked -> activity.onFollowClick()
            StreamShowPlayerUiEvent.ShareButtonClicked -> viewModel.onShowShareClick()
            is StreamShowPlayerUiEvent.ProductClick ->
                activity.onProductClick(event.productItemUiModel, null, event.origin, event.streamType)
            // Only a current value equal to Playing pauses; any other state resumes playback.
            StreamShowPlayerUiEvent.PlaybackToggled ->
                if (viewModel.uiState.value == PlayerUiState.Playing) viewModel.pausePlayback() else viewModel.resumePlayback()
            is StreamShowPlayerUiEvent.SeekPositionChanged -> {
                // The player seeks first, then the recorded chat receives the same position, so
                // the shown messages follow the seek. The position is widened to Long for the
                // player manager.
                viewModel.playerManager.seekTo(event.position.toLong())
                activity.recordedShowChatViewModel.onNewRecordedShowChatEvent(RecordedShowChatEvent.SeekToPosition(event.position))
            }
            is StreamShowPlayerUiEvent.ProductShown, is StreamShowPlayerUiEvent.HighlightedProductShown -> activity.onProductShown(event)
            // The products button (the screen opens the drawer) is tracked, as account/ActionHandler did.
            StreamShowPlayerUiEvent.ProductDrawerButtonClicked -> viewModel.trackPlayerEvent(StreamingTrackingEventType.Player.ProductDrawerClick)
            // The activity is both the receiver and the argument of the permission request.
            StreamShowPlayerUiEvent.NotificationContinueClicked -> activity.requestNotificationPermission(activity)
            is StreamShowPlayerUiEvent.NotificationCancelClicked ->
                activity.streamerFollowViewModel.sendNotificationsAvailabilityEvent(false)
            else -> Unit
        }
    }
}
