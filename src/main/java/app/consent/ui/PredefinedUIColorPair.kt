/*
 * Bundles an integer alpha with a text string and a background string.
 */
package app.consent.ui

class PredefinedUIColorPair(
    val alpha: Int,
    val text: String,
    val background: String
)
