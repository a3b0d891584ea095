/*
 * Loads one order, the order list or order insights from the remote order history API and turns
 * each response into a domain model. All three methods run the same chain: format the given token,
 * call the API with it, map the response, then pass the Result to getOrThrowErrorPcg with the
 * error mapper and a label naming the call. The first failing step stops the chain, and later
 * steps pass that failure on unchanged. The two private helpers rethrow instead of returning a
 * failure when the calling coroutine has been cancelled.
 */
package de.galronia.app.data.order.history

import auth.AccessTokenFormatter
import de.galronia.app.data.order.history.mapper.OrderHistoryResponseToOrderMapper
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.domain.order.history.model.OrderInsights
import app.error.mapper2.ThrowableToErrorMapper
import order.OrderInsightsMapper
import orderhistory.OrderHistoryRepository
import data.order.history.OrderHistoryApi
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class OrderHistoryRepositoryImpl(
    private val orderHistoryServiceCreator: () -> OrderHistoryApi,
    private val orderHistoryResponseToOrderMapper: OrderHistoryResponseToOrderMapper,
    private val orderInsightsResponseToOrderInsightsMapper: OrderInsightsMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter
) : OrderHistoryRepository {
    /**
     * authToken is formatted before use, while forId is sent unchanged as orderId.
     */
    override suspend fun getOrderDetails(authToken: String, forId: String): Order {
        return suspendCatching {
            accessTokenFormatter.format(authToken)
        }.thenCatching { authTokenFormatted ->
            orderHistoryServiceCreator().fetchOrderById(
                mobileAuth = authTokenFormatted,
                orderId = forId
            )
        }.thenCatching { order ->
            orderHistoryResponseToOrderMapper.map(order)
        }.getOrThrowErrorPcg(
            mapper = throwableToErrorMapper
        ) { "fetchOrderById()" }
    }

    override suspend fun getOrderInsights(payload: String): OrderInsights {
        return suspendCatching {
            accessTokenFormatter.format(payload)
        }.thenCatching { authTokenFormatted ->
            orderHistoryServiceCreator().fetchOrderInsights(
                mobileAuth = authTokenFormatted
            )
        }.thenCatching { response ->
            orderInsightsResponseToOrderInsightsMapper.map(response)
        }.getOrThrowErrorPcg(
            mapper = throwableToErrorMapper
        ) { "fetchOrderInsights()" }
    }

    override suspend fun getOrderHistoryList(payload: String): List<Order> {
        return suspendCatching {
            accessTokenFormatter.format(payload)
        }.thenCatching { authTokenFormatted ->
            orderHistoryServiceCreator().fetchOrders(
                mobileAuth = authTokenFormatted
            )
        }.thenCatching { response ->
            orderHistoryResponseToOrderMapper.mapIterable(response.orders)
        }.getOrThrowErrorPcg(
            mapper = throwableToErrorMapper
        ) { "fetchOrderHistories()" }
    }
}

/** Like runCatching, but rethrows when the calling coroutine has been cancelled. */
private suspend inline fun <T> suspendCatching(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: Throwable) {
        // ensureActive throws only if the caller's job is cancelled, so a CancellationException
        // raised while the coroutine is still active becomes an ordinary failure.
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }

/** Passes a failure on unchanged, otherwise runs [transform] on the value via [suspendCatching]. */
private suspend inline fun <T, R> Result<T>.thenCatching(transform: (T) -> R): Result<R> {
    if (isFailure) {
        val error = exceptionOrNull()
        if (error is CancellationException) coroutineContext.ensureActive()
        // exceptionOrNull is nullable by type, so a fallback exception is supplied to keep the
        // failure non-null.
        return Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
    }
    // getOrThrow cannot throw here because failures returned above, and any exception from
    // transform is caught by suspendCatching.
    return suspendCatching { transform(getOrThrow()) }
}
