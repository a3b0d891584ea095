/*
 * Describes one on/off switch: its id, optional label and state.
 */
package app.consent.ui

data class PredefinedUISwitchSettingsUI(
    val id: String,
    val label: String?,
    val disabled: Boolean,
    val currentValue: Boolean
) {
    /**
     * Delegates to the two-Boolean constructor, so a switch built from a service takes its
     * disabled flag and consent status.
     */
    constructor(service: PredefinedUIService): this(
        disabled = service.disabled,
        currentValue = service.consent.status
    )

    /**
     * Fixes the id to "consent" and leaves the label null.
     */
    constructor(disabled: Boolean, currentValue: Boolean): this(
        id = "consent",
        label = null,
        disabled = disabled,
        currentValue = currentValue
    )
}
