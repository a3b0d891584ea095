package state

/** A screen that renders each state of its (old-style) view model. Written from its callers. */
interface StateListener {
    fun onStateChanged(state: MviState)
}
