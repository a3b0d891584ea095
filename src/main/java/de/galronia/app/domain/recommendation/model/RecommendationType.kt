package de.galronia.app.domain.recommendation.model

/**
 * Why a product is recommended in the add-to-basket dialog: an up-sell of the added product or a
 * product bought together with it.
 */
enum class RecommendationType {
    UP_SELL,
    ADD_TO_BASKET
}
