/*
 * Carries a new password with its token, serialized by Gson under the keys password and token.
 */
package de.galronia.app.data.account.model

import com.google.gson.annotations.SerializedName

data class SetNewPasswordRequestBody(
        @SerializedName("password")
        val password: String,
        @SerializedName("token")
        val token: String
)
