/*
 * Keeps the payment options in an in-memory list owned by each instance.
 */
package checkout.payment

@androidx.compose.runtime.Immutable
class PaymentOptionsStoreImpl : PaymentOptionsStore {

    @JvmField
    val paymentOptions = ArrayList<String>()

    /**
     * Hands out the live list rather than a copy, so edits made by a caller change the store.
     */
    override fun getPaymentOptions(): ArrayList<String> {
        return paymentOptions
    }

    override fun clearPaymentOptions() {
        paymentOptions.clear()
    }

    /**
     * Appends without removing duplicates, so clear the store first to replace its contents.
     */
    override fun addPaymentOptions(paymentOptionsToPersist: List<String>) {
        paymentOptions.addAll(paymentOptionsToPersist)
    }
}
