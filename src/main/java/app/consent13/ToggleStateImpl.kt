/*
 * Stores the enabled flag in a plain field that starts as false.
 */
package app.consent13

internal class ToggleStateImpl:ToggleState {
    override var enabled: Boolean = false
}
