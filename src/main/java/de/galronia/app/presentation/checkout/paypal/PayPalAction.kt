/*
 * Turns the PayPal checkout steps into state transitions: each action reads the current state,
 * calls a checkout repository resolved through Koin, and emits exactly one new state. GetPayPalUrl
 * must run first, from Initial, to reach UrlObtained; GetTokenFromUrl then runs from UrlObtained
 * or Continue and ends in Success or Continue. Any exception thrown along the way is logged and
 * emitted as Error instead of escaping the flow.
 */
package de.galronia.app.presentation.checkout.paypal

import de.galronia.app.domain.checkout.model.PayPalUrlParameter
import de.galronia.app.domain.checkout.model.TokenResult
import kotlinx.coroutines.flow.flow
import logging.LogUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.repositories.CheckoutRepositoryHolderAltFour
import app.repositories.CheckoutRepositoryHolderAltTwo
import state.StateAction

sealed class PayPalAction : StateAction<PayPalState>, KoinComponent {
    object GetPayPalUrl : PayPalAction() {
        override suspend fun perform(getState: () -> PayPalState) = flow {
            emit(runCatching {
                // Any other state makes requireNotNull throw IllegalArgumentException, which ends
                // as Error.
                val initial = requireNotNull(getState() as? PayPalState.Initial) {
                    "PayPal URL can only be performed on ${PayPalState.Initial::class.simpleName}"
                }
                val checkoutRepository: CheckoutRepositoryHolderAltTwo by inject()

                checkoutRepository.checkoutRepository.getPayPalUrl(initial.orderAmount)
            }.mapCatching { PayPalState.UrlObtained(it) }
                    .onFailure { LogUtil.logThrowable(it) }
                    .getOrElse { PayPalState.Error(it) })
        }
    }

    data class GetTokenFromUrl(val url: String?) : PayPalAction() {
        override suspend fun perform(getState: () -> PayPalState) = flow {
            emit(runCatching {
                // Pairs the URL stored in the state with the newly received url; any other state
                // calls reject() and ends as Error.
                val validUrl = when (val state = getState()) {
                    is PayPalState.UrlObtained -> PayPalUrlParameter(state.initialUrl, url)
                    is PayPalState.Continue -> PayPalUrlParameter(state.initialUrl, url)
                    else -> state.reject()
                }

                val checkoutRepository: CheckoutRepositoryHolderAltFour = get()

                checkoutRepository.checkoutRepository.getTokenFromUrl(validUrl)
            }.mapCatching { result ->
                when (result) {
                    is TokenResult.Success -> PayPalState.Success(result.token)
                    is TokenResult.Ignore -> PayPalState.Continue(result.initialUrl)
                }
            }
                    .onFailure { LogUtil.logThrowable(it) }
                    .getOrElse { PayPalState.Error(it) })
        }
    }
}
