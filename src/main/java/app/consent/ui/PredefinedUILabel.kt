/*
 * Wraps one label string. The class is open so other classes can extend it.
 */
package app.consent.ui

open class PredefinedUILabel(val label: String)
