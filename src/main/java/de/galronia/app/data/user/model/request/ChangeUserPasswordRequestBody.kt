/*
 * Serializes to the same current_password and new_password JSON keys as ChangePasswordRequest
 * does.
 */
package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName

data class ChangeUserPasswordRequestBody(

    @SerializedName("current_password")
    val currentPassword: String,

    @SerializedName("new_password")
    val newPassword: String
)
