/*
 * Gives implementers a default suspend method that runs their tracking use case with the given
 * parameters and logs any failure together with those parameters instead of throwing; implementers
 * only supply the use case.
 */
package de.galronia.app.product.addtobasketrecommendation.impression

import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase
import logging.Logger

interface AddToBasketRecommendationsVisibleItemsTracker {
    val trackingUseCase: TrackAddToBasketRecommendationsProductsUseCase

    suspend fun trackVisibleItems(parameters: AddToBasketRecommendationsVisibleProductsTrackingParameters) {
        trackingUseCase.runCatching {
            execute(parameters)
        }.onFailure {
            Logger.e(it, "Could not track visible items: $parameters")
        }
    }
}
