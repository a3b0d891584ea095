package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude error properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class ErrorPropertyKey {
    CODE, CONTEXT_EVENT, MESSAGE;

    val value: String get() = name.lowercase()
}
