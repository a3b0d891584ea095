package app.overlay

import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.presentation.livemessage.LiveMessageState
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import state.MviState

class TrackOverlayViewModel(
    val trackOverlayEventUseCase: TrackOverlayEventUseCase
) : OldUniDirectionalDataFlowViewModel() {

    /**
     * Starts hidden until something sets it.
     */
    var isVisible = false

    val defaultState = LiveMessageState.Sent

    override fun createDefaultState(): MviState = defaultState

    /**
     * Runs after the property initializers above, so defaultState is already set when initialize
     * is called.
     */
    init {
        initialize(null)
    }
}
