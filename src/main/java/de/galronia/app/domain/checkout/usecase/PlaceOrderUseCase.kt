/*
 * Places an order through the checkout state holder and authenticates with the current access
 * token. It returns the placed order. Any failure, including one from reading the token, is first
 * reported to the tracking repository. It is then thrown again, so callers still receive the
 * original exception.
 */
package de.galronia.app.domain.checkout.usecase

import base.BaseUseCase
import session.SessionRepository
import checkout.state.CheckoutStateHolder
import tracking.TrackingRepository

import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.login.util.AccessTokenProvider

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

class PlaceOrderUseCase(
    private val checkoutRepository: CheckoutStateHolder,
    override val sessionRepository: SessionRepository,
    private val trackingRepository: TrackingRepository
) : BaseUseCase(0), AccessTokenProvider {

    suspend operator fun invoke(
        parameters: CheckoutParameter.PlaceOrder
    ): PlacedOrder {
        val result = try {
            Result.success(
                checkoutRepository.placeOrder(
                    accessToken = getAccessToken(),
                    order = parameters
                )
            )
        } catch (e: Throwable) {
            // ensureActive throws only when this coroutine is cancelled. Otherwise the
            // CancellationException is treated like any other failure and tracked.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.exceptionOrNull()?.let {
            if (it is CancellationException) coroutineContext.ensureActive()
            // Tracking happens before the throw, so a failing handleFailure would replace the
            // original exception.
            trackingRepository.handleFailure(throwable = it)
        }
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return result.getOrThrow()
    }
}
