/*
 * View model for a track overlay that holds live-message state. It starts its events flow during
 * construction with a null argument, uses the Sent state as the default, and passes each incoming
 * action to its dispatch call. The use case is kept as a public property for use by the flow
 * machinery.
 */
package app.overlay

import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.presentation.livemessage.LiveMessageAction
import de.galronia.app.presentation.livemessage.LiveMessageState
import de.galronia.app.presentation.livemessage.SendLiveMessageAction
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel

class TrackOverlayViewModel(
    val trackOverlayEventUseCase: TrackOverlayEventUseCase
) : OldUniDirectionalDataFlowViewModel<LiveMessageAction, SendLiveMessageAction, LiveMessageState>() {

    var isVisible = false

    val defaultState = LiveMessageState.Sent

    override fun createDefaultState(): LiveMessageState = defaultState

    /**
     * Runs after the property initializers above, so defaultState is already set when the events
     * flow starts.
     */
    init {
        startEventsDataFlow(null)
    }

    fun dispatch(event: LiveMessageAction) = event.dispatch()
}
