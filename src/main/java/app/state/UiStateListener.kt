package app.state

import state.UiState

/** A screen that handles each UI state of its view model. Used by app.ixbero.IxbeRoFragment. */
interface UiStateListener<S : UiState> {
    fun handleState(state: S)
}
