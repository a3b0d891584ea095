/*
 * Four autocapture switches, defaulting to sessions only, plus a mutable rules list; ALL and NONE
 * are shared instances with every switch on or off.
 */
package app.analytics.amplitude

import serialization.Serializer

@Serializer
class AutocaptureToggles(
    val sessionsEnabled: Boolean = true,
    val pageViewsEnabled: Boolean = false,
    val formInteractionsEnabled: Boolean = false,
    val elementInteractionsEnabled: Boolean = false,

) {
    val rules = mutableListOf<Any>()

    companion object {
        val ALL = AutocaptureToggles(true, true, true, true)
        val NONE = AutocaptureToggles(false, false, false, false)
    }
}
