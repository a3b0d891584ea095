package de.galronia.app.domain.tracking.common

/**
 * The screen a product recommendation is shown on, for recommendation click tracking.
 */
enum class RecommendationTrackingScreenType {
    BASKET,
    PRODUCT_DETAIL,
    ADD_TO_BASKET
}
