/*
 * Contract for reading, clearing and appending to a list of payment option strings.
 */
package checkout.payment

@androidx.compose.runtime.Immutable
interface PaymentOptionsStore {
    fun getPaymentOptions(): ArrayList<String>
    fun clearPaymentOptions()
    fun addPaymentOptions(paymentOptionsToPersist: List<String>)
}
