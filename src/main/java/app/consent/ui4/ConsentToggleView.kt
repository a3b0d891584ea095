/*
 * A toggle view that can attach to and detach from a UCToggle.
 */
package app.consent.ui4

import com.usercentrics.sdk.ui.components.UCToggle

interface ConsentToggleView: ToggleView {
    fun connectToToggle(toggle: UCToggle)
    fun disconnectFromToggle(toggle: UCToggle)
}
