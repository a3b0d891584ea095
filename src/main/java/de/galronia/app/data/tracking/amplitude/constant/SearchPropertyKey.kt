package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude search properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class SearchPropertyKey {
    FILTER_ALLOY, FILTER_BRAND, FILTER_COLOR, FILTER_FREE_FROM, FILTER_PRICE, FILTER_PRODUCT_LINE, FILTER_SHAPE_POWER, FILTER_SHOE_WIDTH, FILTER_SIZE, FILTER_SKIN_TYPE, FILTER_TEXTURE, RESULT_COUNT, SORT, TERM_SENT, TERM_SENT_ORIGIN, TERM_TYPED;

    val value: String get() = name.lowercase()
}
