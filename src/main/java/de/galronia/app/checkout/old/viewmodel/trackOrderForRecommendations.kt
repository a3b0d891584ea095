/*
 * Reports a placed order for recommendations by mapping its purchased items into order tracking
 * information and passing that to the use case. Any failure while mapping or sending is logged
 * with the order id, and cancellation of the running coroutine is rethrown.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.checkout.old.model.PlacedOrderUiModel
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CheckOutConfirmationViewModel.trackOrderForRecommendations(placedOrder: PlacedOrderUiModel) {
    try {
        // Only the purchased items feed the mapper, so the id appears just in the log message.
        val orderInfo: RecommendationTrackingInformation.Order = trackingOrderMapper.map(placedOrder.purchasedItems)
        trackOrderEventForRecommendationsUseCase.trackOrderEvent(orderInfo)
    } catch (throwable: Throwable) {
        // Rethrows only when the coroutine itself was cancelled
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger.errorLogger.e(throwable, "Couldn't track order ${placedOrder.id} for recommendations.")
    }
}
