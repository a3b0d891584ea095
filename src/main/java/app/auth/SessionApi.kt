/*
 * Retrofit interface for the session endpoints, all suspend POST calls with JSON bodies. Login and
 * refresh return a SessionResponse. Reset-password returns the raw Response so callers can inspect
 * the status. Logout sends the refresh token body and returns nothing.
 */
package app.auth

import retrofit2.Response
import de.galronia.app.data.login.model.LoginRequestBody
import de.galronia.app.data.login.model.RefreshTokenRequestBody
import de.galronia.app.data.login.model.SessionResponse
import de.galronia.app.data.resetpassword.model.ResetPasswordRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionApi {
    @POST("cs/mobile/login")
    suspend fun login(@Body body: LoginRequestBody): SessionResponse

    @POST("cs/mobile/refresh")
    suspend fun refreshSession(@Body body: RefreshTokenRequestBody): SessionResponse

    @POST("cs/user/reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordRequestBody): Response<Unit>

    @POST("cs/mobile/logout")
    suspend fun logout(@Body body: RefreshTokenRequestBody)
}
