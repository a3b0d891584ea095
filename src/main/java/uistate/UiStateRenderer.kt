package uistate

import state.UiState

/** A screen that draws the UI states of its view model. Used by LoginFragment. */
interface UiStateRenderer {
    fun render(state: UiState)
}
