/*
 * Loads one order's details by orderId with a token from getAccessToken and returns them as an
 * OperationResult. Unlike the history list, the result is not checked for emptiness. Any thrown
 * failure becomes an Error result, while cancellation of the calling coroutine is rethrown.
 */
package de.galronia.app.domain.order.history

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.order.history.model.Order
import kotlinx.coroutines.ensureActive
import app.operation.OperationResult
import orderhistory.OrderHistoryRepository
import session.SessionRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class GetOrderHistoryOrderDetailsUseCase(
    private val orderHistoryRepository: OrderHistoryRepository,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider {


    suspend fun execute(orderId: String) : OperationResult<Order> {
        return try {
            val accessToken = getAccessToken(null)
            OperationResult.Success(orderHistoryRepository.getOrderDetails(
                accessToken,
                orderId
            ))
        } catch (e: Throwable) {
            // Rethrows if the calling coroutine itself was cancelled
            if (e is CancellationException) {
                // A CancellationException that does not come from this coroutine's own
                // cancellation is wrapped like any other failure.
                coroutineContext.ensureActive()
            }
            OperationResult.Error(e)
        }
    }

}
