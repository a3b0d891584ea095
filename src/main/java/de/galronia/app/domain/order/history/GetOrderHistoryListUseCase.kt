/*
 * Fetches the order history list with a token from getAccessToken and wraps the outcome in an
 * OperationResult. An empty list is turned into a NoOrdersInHistory error, not a success. Any
 * other thrown failure also becomes an Error result, unless the caller's own coroutine was
 * cancelled.
 */
package de.galronia.app.domain.order.history

import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.order.history.model.Order
import kotlinx.coroutines.ensureActive
import app.operation.OperationResult
import orderhistory.OrderHistoryRepository
import session.SessionRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class GetOrderHistoryListUseCase(
    private val orderHistoryRepository: OrderHistoryRepository,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider {


    suspend fun execute() : OperationResult<List<Order>> {
        return try {
            val accessToken = getAccessToken(null)
            val orderList = orderHistoryRepository.getOrderHistoryList(accessToken)
            // Callers therefore never receive Success with an empty list; they get
            // Error(NoOrdersInHistory) instead.
            if (orderList.isEmpty()) {
                throw Error.OrderHistory.NoOrdersInHistory
            }
            OperationResult.Success(orderList)
        } catch (e: Throwable) {
            // Rethrows if the calling coroutine itself was cancelled
            if (e is CancellationException) {
                // ensureActive throws only if this coroutine is cancelled, so a
                // CancellationException from the repository while still active ends up as an Error
                // result.
                coroutineContext.ensureActive()
            }
            OperationResult.Error(e)
        }
    }

}
