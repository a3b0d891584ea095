/*
 * Passes the given throwable unchanged to the checkout state holder's setError, adding nothing
 * else.
 */
package de.galronia.app.domain.checkout.usecase

import checkout.state.CheckoutStateHolder

class SetCouldNotVerifyOrderThrowableUseCase constructor(private val checkoutRepository: CheckoutStateHolder) {
    suspend fun execute(throwable: Throwable) {
        checkoutRepository.setError(throwable)
    }
}
