/*
 * Retrofit declarations of the account endpoints for creating a light account, checking a username
 * and setting a password, each as a suspend call.
 */
package app.account.api

import de.galronia.app.data.account.model.CreateAccountRequestBody
import de.galronia.app.data.account.model.SetNewPasswordRequestBody
import de.galronia.app.data.login.model.SessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    @POST("/dpl/cs/user/light-account")
    suspend fun createLightAccount(
        @Body body: CreateAccountRequestBody,
    ): Response<Unit>

    /**
     * Returns only the HTTP response, so callers read the outcome from its status code.
     */
    @GET("/dpl/cs/mobile/account/check")
    suspend fun checkUsername(
        @Query("username") username: String,
    ): Response<Unit>

    @POST("cs/mobile/set-password")
    suspend fun setPassword(
        @Body body: SetNewPasswordRequestBody,
    ): SessionResponse
}
