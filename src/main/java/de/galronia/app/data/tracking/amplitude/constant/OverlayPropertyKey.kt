package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude overlay properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class OverlayPropertyKey {
    INTERACTION_NAME, NAME, TYPE;

    val value: String get() = name.lowercase()
}
