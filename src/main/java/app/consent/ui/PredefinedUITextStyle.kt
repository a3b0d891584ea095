/*
 * Combines a ButtonSet color, a font and a separate integer size.
 */
package app.consent.ui

class PredefinedUITextStyle(
    val color: ButtonSet,
    val font: PredefinedUIFont,
    val size: Int
)
