package de.galronia.app.domain.recommendation.model

/**
 * Sealed, so a when over it can cover both cases: Basket holds one product id and quantity, and
 * Order holds separate lists of ids, quantities and totals.
 */
sealed class RecommendationTrackingInformation {
    data class Basket(
        val productId: String,
        val quantity: Int
    ) : RecommendationTrackingInformation()

    data class Order(
        val productIds: ArrayList<String>,
        val quantities: ArrayList<Int>,
        val totals: ArrayList<Double>
    ) : RecommendationTrackingInformation()
}
