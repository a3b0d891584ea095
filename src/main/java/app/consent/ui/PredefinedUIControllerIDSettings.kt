/*
 * Pairs a label with its value for a controller ID. Equality is by value.
 */
package app.consent.ui

data class PredefinedUIControllerIDSettings(
    val label: String,
    val value: String
)
