/*
 * Copies a switch's current value, label and disabled flag from its settings, together with an
 * optional toggle view, into read-only fields.
 */
package app.consent10

import app.consent.ui.PredefinedUISwitchSettingsUI
import app.consent.ui4.ConsentToggleView

class SwitchState(switchSettings: PredefinedUISwitchSettingsUI, consentToggleView: ConsentToggleView?) {
    val enabled = switchSettings.currentValue
    val style = consentToggleView
    /**
     * Holds the inverse of switchSettings.disabled, so it is true when the settings do not disable
     * the switch.
     */
    val disabled = !switchSettings.disabled
    val label = switchSettings.label
}
