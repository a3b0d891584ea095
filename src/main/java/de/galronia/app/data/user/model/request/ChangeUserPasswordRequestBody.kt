package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Matches ChangePasswordRequest field for field, and neither password may be null.
 */
data class ChangeUserPasswordRequestBody(

    @b_2("current_password")
    val currentPassword: String,

    @b_2("new_password")
    val newPassword: String
)
