/*
 * Holds a title string together with its description text.
 */
package app.consent.ui

class PredefinedUITitle(
    val titleDescription: String,
    val title: String
)
