package checkout.payment

@Sq.d_2
interface PaymentOptionsStore {
    fun getPaymentOptions(): ArrayList<String>
    fun clearPaymentOptions()
    /**
     * Implementations append rather than replace, so call clearPaymentOptions first to start over.
     */
    fun addPaymentOptions(paymentOptionsToPersist: List<String>)
}
