package state

/** A screen that renders each state of its (old-style) view model. */
interface StateListener {
    fun onStateChanged(state: MviState)
}
