/*
 * A login request body that Gson serializes with the keys "username" and "password".
 */
package de.galronia.app.data.login.model

import com.google.gson.annotations.SerializedName

data class LoginRequestBody(
    @SerializedName("username")
    val userName: String,
    @SerializedName("password")
    val password: String
)
