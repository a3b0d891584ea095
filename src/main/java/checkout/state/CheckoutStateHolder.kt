package checkout.state

import com.ixbefen.chat.corelib.data.configuration.datastore.CallbackFlowBuilder2
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.PayPalUrlParameter
import de.galronia.app.domain.checkout.model.PlacedOrder
import kotlinx.coroutines.flow.MutableStateFlow

interface CheckoutStateHolder {
    /**
     * Results are typed Any?, so callers must check or cast what comes back.
     */
    suspend fun getPayPalUrl(payPalUrlParameter: PayPalUrlParameter): Any?
    suspend fun placeOrder(basketId: String, placeOrderParameter: CheckoutParameter.PlaceOrder): Any?
    suspend fun verifyOrder(basketId: String, verificationParameter: CheckoutParameter.VerifyOrder): Any?
    suspend fun updateAmount(amount: Double): Any?
    suspend fun submitPaymentOptions(paymentOptions: List<String>)
    fun getPlacedOrder(): PlacedOrder?
    fun getStateFlow(): MutableStateFlow<*>
    suspend fun collectState()
    fun setLoading(state: Boolean)
    suspend fun handleError(throwable: Throwable)
    fun getConfigurationStore(): CallbackFlowBuilder2
    fun reset()
}
