package de.galronia.app.zenvivel.tracking.model

/** Which product list of a stream was seen; value is its part of the tracking list name. */
enum class StreamingImpressionType(val value: String) {
    HIGHLIGHTED_PRODUCTS("highlighted products"),
    PRODUCT_DRAWER("product drawer"),
}
