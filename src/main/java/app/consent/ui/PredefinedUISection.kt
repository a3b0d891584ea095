/*
 * A titled section that holds any PredefinedUIContent implementation.
 */
package app.consent.ui

class PredefinedUISection(
    val title: String,
    val content: PredefinedUIContent
)
