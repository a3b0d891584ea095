package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude product properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class ProductPropertyKey : app.prefix.PrefixedKey {
    IS_IMPRESSION, ITEMS, ITEMS_COUNT, LIST_FILTER, LIST_IS_FILTERED, LIST_IS_SORTED, LIST_NAME, LIST_SORT_BY, LIST_TYPE;

    override val value: String get() = name.lowercase()

    // qualifiedName() gives "product.<value>"
    override val prefix: String get() = "product"
}
