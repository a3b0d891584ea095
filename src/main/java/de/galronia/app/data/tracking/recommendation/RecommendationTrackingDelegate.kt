/*
 * Implements RecommendationTracker by sending order, basket, impression and recommendation-click
 * events to the recommendations service. Each method runs its mapping and service call inside
 * runCatching, logs any failure with the affected ids, and then hands the Result with the
 * throwable mapper to getOrThrowErrorPcg, which decides the failure outcome.
 */
package de.galronia.app.data.tracking.recommendation

import app.recommendations.RecommendationsService
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import app.error.mapper2.ThrowableToErrorMapper
import logging.Logger
import recommendation.mapper.RecommendationTrackingInformationMapper
import recommendation.mapper.SlugMapper
import recommendation.Recommendation
import app.recommendation.tracking.RecommendationTracker

class RecommendationTrackingDelegate(
    private val recommendationTrackingInformationToRecommendationsProductItemsViewTrackingEventMapper: RecommendationTrackingInformationMapper,
    searchTermToRecommendationsNormalizedStringMapper: SlugMapper,
    private val recommendationDataSource: RecommendationsService,
    private val throwableToErrorMapper: ThrowableToErrorMapper
) : RecommendationTracker {

    /**
     * Order events go through the same mapper as basket events but are sent to the service as a
     * product-items view.
     */
    override suspend fun trackOrderEventForRecommendations(order: RecommendationTrackingInformation.Order) {
        kotlin.runCatching {
            recommendationTrackingInformationToRecommendationsProductItemsViewTrackingEventMapper
                .map(order)
                .let { recommendationDataSource.trackProductItemsView(it) }
        }.onFailure {
            // onFailure only logs and returns the same Result, so the failure still reaches
            // getOrThrowErrorPcg.
            Logger.e(it, "Could not track order event for recommendations: ${order.productIds}.")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Basket events are sent as a product-items click, unlike orders, which are sent as a view.
     */
    override suspend fun trackBasketEventForRecommendations(basket: RecommendationTrackingInformation.Basket) {
        runCatching {
            recommendationTrackingInformationToRecommendationsProductItemsViewTrackingEventMapper
                .map(basket)
                .let { recommendationDataSource.trackProductItemsClick(it) }
        }.onFailure {
            Logger.e(it, "Could not track basket event for recommendations: ${basket.productId}.")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * An impression is recorded only by updating the last refresh time for the given SKU, with no
     * mapping step.
     */
    override suspend fun trackProductImpressionForRecommendations(productSku: Long) {
        runCatching {
            recommendationDataSource.updateLastRefreshTime(productSku)
        }.onFailure {
            Logger.e(it, "Could not track product impression: $productSku.")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * The recommendation is submitted as feedback without mapping, and only its sku appears in the
     * failure log.
     */
    override suspend fun trackRecommendationClick(recommendation: Recommendation) {
        runCatching {
            recommendationDataSource.submitFeedback(recommendation)
        }.onFailure {
            Logger.e(it, "Could not track product: ${recommendation.sku} from recommendations.")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }
}
