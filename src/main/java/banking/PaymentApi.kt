/*
 * Declares the Retrofit endpoints for a user's banking details: adding a bank account, validating
 * an IBAN, reading the stored details and setting the preferred payment method.
 */
package banking

import retrofit2.Response
import de.galronia.app.data.payment.model.request.AddBankAccountRequest
import de.galronia.app.data.payment.model.request.SetDefaultPaymentMethodRequest
import de.galronia.app.data.payment.model.request.ValidateIbanRequest
import de.galronia.app.data.payment.model.response.UserBankingDetailsResponse
import de.galronia.app.data.payment.model.response.ValidateIbanResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
interface PaymentApi {
    /**
     * Returns the raw Response, so the caller must check the status code itself; a non-2xx reply
     * does not throw.
     */
    @POST("/dpl/cs/user/banking-details")
    suspend fun addBankAccount(@Header("x-mobile-auth") authHeader: String, @Body request: AddBankAccountRequest): Response<Unit>

    /**
     * The only call without the x-mobile-auth header; it returns the parsed body directly, so a
     * non-2xx reply throws instead.
     */
    @Headers("Content-Type: application/problem+json")
    @POST("/dpl/pay/api/iban/validation")
    suspend fun validateIban(@Body request: ValidateIbanRequest): ValidateIbanResponse

    @GET("/dpl/cs/user/banking-details")
    suspend fun getBankingDetails(@Header("x-mobile-auth") authHeader: String): UserBankingDetailsResponse

    @PATCH("/dpl/cs/user/preferred-payment")
    suspend fun setDefaultPaymentMethod(
        @Header("x-mobile-auth") authHeader: String,
        @Body request: SetDefaultPaymentMethodRequest
    ): Response<Unit>
}
