/*
 * Gson writes this body with current_password and new_password keys; same shape as
 * ChangeUserPasswordRequestBody.
 */
package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(

    @SerializedName("current_password")
    val currentPassword: String,

    @SerializedName("new_password")
    val newPassword: String
)
