/*
 * Exposes a read-write Boolean state, a Boolean callback setter and a destroy hook.
 */
package app.consent.ui4

interface ToggleView {
    var currentState: Boolean
    fun setListener(listener: (Boolean) -> Unit)
    fun destroy()
}
