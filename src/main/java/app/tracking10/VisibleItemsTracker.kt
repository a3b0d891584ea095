/*
 * Contract for reporting which items are visible on screen, both generically and for add-to-basket
 * recommendations. Both calls suspend and carry the Serializer annotation.
 */
package app.tracking10

import annotations.Serializer
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters

interface VisibleItemsTracker {

    @Serializer
    suspend fun <T> trackVisibleItems(parameters: VisibleItemsTrackingParameters<T>)

    @Serializer
    suspend fun trackAddToBasketRecommendationsVisible(
        parameters: AddToBasketRecommendationsVisibleProductsTrackingParameters
    )
}
