/*
 * Gson body sending email plus optional phone and password fields under camelCase keys, unlike the
 * snake_case request models.
 */
package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName

data class UpdateUserCredentialsRequest(

    @SerializedName("email")
    val email: String,

    @SerializedName("mobilePhone")
    val mobilePhone: String?,

    @SerializedName("newPassword")
    val newPassword: String?,

    @SerializedName("oldPassword")
    val oldPassword: String?

)
