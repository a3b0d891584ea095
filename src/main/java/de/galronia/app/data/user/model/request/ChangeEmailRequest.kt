package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Sends the account password together with the new email, and neither may be null.
 */
data class ChangeEmailRequest(

    @b_2("password")
    val password: String,

    @b_2("new_email")
    val newEmail: String
)
