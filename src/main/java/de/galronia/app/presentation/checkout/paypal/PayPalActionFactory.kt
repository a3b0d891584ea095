/*
 * Each factory wraps one PayPalAction in a single-element Flow, so the store gets either
 * GetPayPalUrl or GetTokenFromUrl with the url passed through unchanged, including null.
 */
package de.galronia.app.presentation.checkout.paypal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

sealed class PayPalActionFactory : StoreFactory<PayPalAction, PayPalState> {
    object GetPayPalUrlFactory : PayPalActionFactory() {
        override fun create(): Flow<PayPalAction> {
            return flowOf(PayPalAction.GetPayPalUrl)
        }
    }

    data class GetTokenFromUrl(val url: String?) : PayPalActionFactory() {
        override fun create(): Flow<PayPalAction> {
            return flowOf(PayPalAction.GetTokenFromUrl(url))
        }
    }
}
