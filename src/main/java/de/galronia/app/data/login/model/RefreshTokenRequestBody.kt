/*
 * A request body that carries a refresh token under the Gson key "refresh_token".
 */
package de.galronia.app.data.login.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequestBody(
    @SerializedName("refresh_token")
    val refreshToken: String
)
