/*
 * Sends an order-verification request to the checkout state holder, together with an access token
 * obtained through the AccessTokenProvider interface this class implements.
 */
package de.galronia.app.domain.checkout.usecase

import checkout.state.CheckoutStateHolder
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

/**
 * sessionRepository is public because AccessTokenProvider declares it and this class must override
 * it.
 */
class VerifyOrderUseCase constructor(private val checkoutRepository: CheckoutStateHolder, override val sessionRepository: SessionRepository) : AccessTokenProvider {
    suspend fun execute(verifyOrder: CheckoutParameter.VerifyOrder) {
        // getAccessToken() is evaluated on every call, before the order reaches verifyOrder.
        checkoutRepository.verifyOrder(getAccessToken(), verifyOrder)
    }
}
