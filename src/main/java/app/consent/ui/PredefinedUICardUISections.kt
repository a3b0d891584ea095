/*
 * Wraps an ordered list of card sections as one PredefinedUIContent value.
 */
package app.consent.ui

class PredefinedUICardUISections(val cardUISections: List<PredefinedUICardUISection>) : PredefinedUIContent
