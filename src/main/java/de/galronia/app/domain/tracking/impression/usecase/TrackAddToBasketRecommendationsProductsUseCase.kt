/*
 * Forwards add-to-basket recommendation tracking parameters unchanged to the tracking repository
 * in one suspending call, adding no logic of its own.
 */
package de.galronia.app.domain.tracking.impression.usecase

import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import tracking.TrackingRepository

class TrackAddToBasketRecommendationsProductsUseCase(
    private val trackingRepository: TrackingRepository,
) {

    suspend fun execute(parameters: AddToBasketRecommendationsVisibleProductsTrackingParameters) {
        trackingRepository.trackAddToBasketRecommendationsVisible(parameters)
    }

}
