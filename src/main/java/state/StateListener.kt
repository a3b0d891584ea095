package state

/** A screen that is told each state of an old-style store (OldUniDirectionalDataFlowViewModel). */
interface StateListener {
    fun onStateChanged(state: MviState)
}
