package app.state

import state.UiState

/** A screen that handles each UI state of its view model. Written from its caller (app.ixbero.IxbeRoFragment). */
interface UiStateListener<S : UiState> {
    fun handleState(state: S)
}
