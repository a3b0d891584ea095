package de.galronia.app.data.tracking.common.constant

/**
 * Fixed values of tracking properties (stream types, show tile types, sort orders). Each value
 * is its name in lower case without the property's prefix (the live TV list names and the player's
 * stream events send "live" for a live stream).
 */
enum class TrackingValue {
    STREAM_TYPE_LIVE, STREAM_TYPE_RECORDED, STREAM_TYPE_UPCOMING,
    STREAMING_SHOW_TILE_TYPE_DYNAMIC, STREAMING_SHOW_TILE_TYPE_STATIC,
    SORT_TYPE_NEWEST, SORT_TYPE_PRICE_ASCENDING, SORT_TYPE_PRICE_DESCENDING,
    SORT_TYPE_PRICE_REDUCTION_DESCENDING, SORT_TYPE_RECENTLY_ON_TV, SORT_TYPE_RELEVANCE;

    val value: String get() = name.substringAfter("TYPE_").lowercase()
}
