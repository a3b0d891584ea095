package app.payment

import de.galronia.app.domain.checkout.model.PaymentMethod
import java.io.Serializable

interface PaymentRepository {
    /**
     * Nullable Boolean: null is a third outcome besides valid and invalid.
     */
    fun isPaymentMethodValid(payment: String?): Boolean?
    suspend fun submitPayment(basketId: String, expectedTotalValue: String, payment: String)
    suspend fun deletePaymentMethod(id: String)
    suspend fun addPaymentMethod(onReady: String, type: PaymentMethod.Type)
    suspend fun loadPaymentDetails(id: String?): Serializable
}
