package de.galronia.app.data.account.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are non-null; generated equality compares password and token together.
 */
data class SetNewPasswordRequestBody(
        @b_2("password")
        val password: String,
        @b_2("token")
        val token: String
)
