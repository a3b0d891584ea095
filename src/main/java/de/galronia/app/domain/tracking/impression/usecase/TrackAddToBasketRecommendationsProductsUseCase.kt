package de.galronia.app.domain.tracking.impression.usecase

import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import tracking.listener.TrackingCallbacks

class TrackAddToBasketRecommendationsProductsUseCase(
    private val trackingRepository: TrackingCallbacks,
) {

    /**
     * Forwards the parameters unchanged to the tracking callbacks. No filtering or validation
     * happens here.
     */
    suspend fun execute(parameters: AddToBasketRecommendationsVisibleProductsTrackingParameters) {
        trackingRepository.trackAddToBasketRecommendationsVisible(parameters)
    }

}
