package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude stream properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class StreamPropertyKey {
    IS_IMPRESSION, ITEMS, LIST_ITEMS_QUANTITY, LIST_NAME, LIST_TYPE, TARGET;

    val value: String get() = name.lowercase()
}
