package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Same fields and annotation names as ChangeUserPasswordRequestBody, and both passwords are
 * required.
 */
data class ChangePasswordRequest(

    @b_2("current_password")
    val currentPassword: String,

    @b_2("new_password")
    val newPassword: String
)
