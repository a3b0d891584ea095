package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude navigation properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class NavigationPropertyKey {
    DESTINATION_PATH, DESTINATION_TYPE, TEXT, TYPE;

    val value: String get() = name.lowercase()
}
