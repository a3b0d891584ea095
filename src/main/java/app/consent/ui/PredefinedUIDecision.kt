/*
 * Keeps Boolean values by key for one service ID, visible only inside the module.
 */
package app.consent.ui

internal data class PredefinedUIDecision(val serviceId: String, val values: Map<String, Boolean>) {
    companion object
}
