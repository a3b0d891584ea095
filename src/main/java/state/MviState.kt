package state

/** Marker for the states of the presentation stores (UniDirectionalDataFlowProvider). */
interface MviState
