package de.galronia.app.data.login.model

import com.google.gson.annotations.SerializedName as b_2

data class LoginRequestBody(
    @b_2("username")
    val userName: String,
    @b_2("password")
    val password: String
)
