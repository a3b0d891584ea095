package de.galronia.app.data.tracking.ecommerce.common.model

/** The screen names a recommendation tracking source carries (the ones app.tracking.mapper2.TrackingSourceMapper reads back). */
enum class RecommendationsTrackingSourceScreenName(val value: String) {
    ADD_TO_BASKET("Checkout Suggestion"),
    PRODUCT_DETAIL("PDP"),
    BASKET("Warenkorb-Layer"),
}
