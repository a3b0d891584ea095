package de.galronia.app.data.login.model

import com.google.gson.annotations.SerializedName as b_2

data class RefreshTokenRequestBody(
    @b_2("refresh_token")
    val refreshToken: String
)
