/*
 * Gson writes this body as JSON with keys password and new_email.
 */
package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName

data class ChangeEmailRequest(

    @SerializedName("password")
    val password: String,

    @SerializedName("new_email")
    val newEmail: String
)
