package state

/** Marker for the UI states that screens render (UniDirectionalDataFlowViewModel's UiS). */
interface UiState
