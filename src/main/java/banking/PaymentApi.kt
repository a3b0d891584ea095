package banking

import ct.x_2
import de.galronia.app.data.payment.model.request.AddBankAccountRequest
import de.galronia.app.data.payment.model.request.SetDefaultPaymentMethodRequest
import de.galronia.app.data.payment.model.request.ValidateIbanRequest
import de.galronia.app.data.payment.model.response.UserBankingDetailsResponse
import de.galronia.app.data.payment.model.response.ValidateIbanResponse
import ft.a_2
import ft.f_2
import ft.i_2
import ft.k_2
import ft.n_2
import ft.o_2

interface PaymentApi {
    /**
     * This shares its path with getBankingDetails, so only the request annotation tells the two
     * calls apart.
     */
    @o_2("/dpl/cs/user/banking-details")
    suspend fun addBankAccount(@i_2("x-mobile-auth") authHeader: String, @a_2 request: AddBankAccountRequest): x_2<Unit>

    /**
     * This is the only call without the x-mobile-auth header, and it declares the problem+json
     * content type.
     */
    @k_2("Content-Type: application/problem+json")
    @o_2("/dpl/pay/api/iban/validation")
    suspend fun validateIban(@a_2 request: ValidateIbanRequest): ValidateIbanResponse

    @f_2("/dpl/cs/user/banking-details")
    suspend fun getBankingDetails(@i_2("x-mobile-auth") authHeader: String): UserBankingDetailsResponse

    /**
     * This needs the same x-mobile-auth header as the other account calls.
     */
    @n_2("/dpl/cs/user/preferred-payment")
    suspend fun setDefaultPaymentMethod(
        @i_2("x-mobile-auth") authHeader: String,
        @a_2 request: SetDefaultPaymentMethodRequest
    ): x_2<Unit>
}
