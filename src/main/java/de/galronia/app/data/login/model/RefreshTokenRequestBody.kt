package de.galronia.app.data.login.model

import x9.b_2

data class RefreshTokenRequestBody(
    @b_2("refresh_token")
    val refreshToken: String
)
