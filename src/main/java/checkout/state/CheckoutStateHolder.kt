package checkout.state

import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.PayPalUrlParameter
import de.galronia.app.domain.checkout.model.PaymentOption
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.checkout.model.TokenResult
import kotlinx.coroutines.flow.Flow

/**
 * The checkout (the domain's checkout repository): verifying and placing the order, the payment
 * options valid for it and the PayPal hand-over.
 */
interface CheckoutStateHolder {
    fun getConfigurationStore(): Flow<Boolean>
    /** The order placed last; handed out once. */
    fun getPlacedOrder(): PlacedOrder?
    suspend fun verifyOrder(accessToken: String, order: CheckoutParameter.VerifyOrder)
    /** Clears the payment options stored for the order. */
    suspend fun collectState()
    suspend fun submitPaymentOptions(paymentOptions: List<PaymentOption>)
    suspend fun placeOrder(accessToken: String, order: CheckoutParameter.PlaceOrder): PlacedOrder
    fun reset()
    suspend fun getTokenFromUrl(tokenParameters: PayPalUrlParameter): TokenResult
    suspend fun setError(error: Throwable)
    suspend fun getPayPalUrl(amount: Double): String
    fun setLoading(hasToBeLoading: Boolean)
}
