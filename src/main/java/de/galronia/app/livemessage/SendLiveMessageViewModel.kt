package de.galronia.app.livemessage

import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.presentation.livemessage.LiveMessageAction
import de.galronia.app.presentation.livemessage.LiveMessageState
import de.galronia.app.presentation.livemessage.SendLiveMessageAction
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel

/**
 * Store of the send-live-message dialog: runs the dialog's events (shown, send) through their
 * actions and keeps the resulting [LiveMessageState] for the dialog to render.
 */
class SendLiveMessageViewModel(
    val trackOverlayEventUseCase: TrackOverlayEventUseCase,
) : OldUniDirectionalDataFlowViewModel<LiveMessageAction, SendLiveMessageAction, LiveMessageState>() {

    /** Set once the dialog-shown event went out, so a recreated dialog does not send it again. */
    var isVisible = false

    init {
        startEventsDataFlow(null)
    }

    /** Sent is the one state the dialog renders as idle: inputs enabled, nothing in progress. */
    override fun createDefaultState(): LiveMessageState = LiveMessageState.Sent

    fun dispatch(event: LiveMessageAction) = event.dispatch()
}
