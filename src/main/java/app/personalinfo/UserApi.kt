/*
 * Retrofit interface for the user's account: personal details, password, email, market research
 * consent, login state and deletion. Every call carries the auth token in the x-mobile-auth
 * header.
 */
package app.personalinfo

import de.galronia.app.data.user.model.request.ChangeEmailRequest
import de.galronia.app.data.user.model.request.ChangeUserPasswordRequestBody
import de.galronia.app.data.user.model.request.MarketConsentRequest
import de.galronia.app.data.user.model.response.LoginStateResponse
import de.galronia.app.data.user.model.response.MarketConsentResponse
import de.galronia.app.data.user.model.response.UserDetailResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserApi {
    /**
     * These paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path in the base URL.
     */
    @GET("/dpl/cs/user/personal-details")
    suspend fun getPersonalDetails(@Header("x-mobile-auth") authToken: String): UserDetailResponse

    /**
     * Returns Response<Unit>, so callers read the status themselves; the calls without Response
     * throw HttpException on a non-2xx status.
     */
    @POST("/dpl/cs/mobile/change-password")
    suspend fun changePassword(
        @Header("x-mobile-auth") authToken: String,
        @Body changePasswordRequestBody: ChangeUserPasswordRequestBody
    ): Response<Unit>

    /**
     * Has no result, so success means only that no exception was thrown.
     */
    @POST("/dpl/cs/user/market-research-consent")
    suspend fun updateMarketResearchConsent(
        @Header("x-mobile-auth") authToken: String,
        @Body marketConsentRequest: MarketConsentRequest
    )

    @GET("/dpl/cs/user/market-research-consent")
    suspend fun getMarketResearchConsent(
        @Header("x-mobile-auth") authToken: String
    ): MarketConsentResponse

    @DELETE("/dpl/cs/user/account-delete")
    suspend fun deleteAccount(@Header("x-mobile-auth") authToken: String)

    @GET("/dpl/cs/user/login-state")
    suspend fun getLoginState(
        @Header("x-mobile-auth") authToken: String
    ): LoginStateResponse

    @POST("/dpl/cs/user/change-email")
    suspend fun changeEmail(
        @Header("x-mobile-auth") authToken: String,
        @Body changeEmailRequest: ChangeEmailRequest
    )
}
