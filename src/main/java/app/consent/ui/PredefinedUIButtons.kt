/*
 * Holds primary and secondary button labels, a stacking flag, a button list and landscape rows.
 */
package app.consent.ui

class PredefinedUIButtons(
    val primaryButton: PredefinedUILabel?,
    val secondaryButton: PredefinedUILabel?,
    val stacked: Boolean,
    val buttons: ArrayList<PredefinedUILabel>,
    val buttonsLandscape: List<List<ButtonModel>>,
) {
    /**
     * Sets secondaryButton to null and stacked to false for callers that have no second button.
     */
    constructor(primaryButton: PredefinedUILabel?, buttons: ArrayList<PredefinedUILabel>, buttonsLandscape: List<List<ButtonModel>>) : this(primaryButton, secondaryButton = null, stacked = false, buttons, buttonsLandscape)
}
