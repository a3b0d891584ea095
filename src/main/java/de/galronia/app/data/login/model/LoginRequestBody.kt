package de.galronia.app.data.login.model

import x9.b_2

data class LoginRequestBody(
    @b_2("username")
    val userName: String,
    @b_2("password")
    val password: String
)
