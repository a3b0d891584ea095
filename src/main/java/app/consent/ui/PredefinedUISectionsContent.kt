/*
 * Section content made of a list of card sections, in order.
 */
package app.consent.ui

class PredefinedUISectionsContent(
    val cardUISections: List<PredefinedUICardUISection>,
    ): PredefinedUIContent
