package app.payment

import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.payment.model.UserBankingDetails

/**
 * The user's payment methods: IBAN checks, adding a bank account, the saved banking details and the
 * default payment method. Implemented by PaymentRepositoryImpl; every suspend call takes the raw
 * access token.
 */
interface PaymentRepository {
    suspend fun getInstitutionFromValidIban(iban: String?): String?
    fun isPaymentMethodValid(value: String?): Boolean
    suspend fun addBankAccount(token: String, name: String, iban: String)
    suspend fun getUserBankingDetails(token: String): UserBankingDetails
    suspend fun setDefaultPaymentMethod(token: String, paymentType: PaymentMethod.Type)
}
