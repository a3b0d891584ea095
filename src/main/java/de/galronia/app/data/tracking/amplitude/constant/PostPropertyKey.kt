package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude post properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class PostPropertyKey {
    IS_IMPRESSION, ITEMS, LIST_ITEM_QUANTITY, LIST_NAME, LIST_TYPE;

    val value: String get() = name.lowercase()
}
