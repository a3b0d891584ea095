/*
 * Gives implementers a default way to fetch order insights from their orderHistoryRepository. Any
 * failure yields null instead of propagating, so insights stay optional, but cancellation of the
 * calling coroutine still rethrows.
 */
package de.galronia.app.domain.order.history

import de.galronia.app.domain.order.history.model.OrderInsights
import kotlinx.coroutines.ensureActive
import orderhistory.OrderHistoryRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

interface OrderInsightsProvider {
    /**
     * Implementers supply the repository that the default method below calls.
     */
    val orderHistoryRepository: OrderHistoryRepository

    suspend fun getOrderInsightsOrNull(
        accessToken: String,
    ): OrderInsights? {
        return try {
            val orderCountResponse = orderHistoryRepository.getOrderInsights(accessToken)
            orderCountResponse
        } catch (e: Throwable) {
            // Rethrows if the calling coroutine itself was cancelled
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            null
        }
    }
}
