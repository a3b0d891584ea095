/*
 * Maps snake_case login state JSON; every field, even the Boolean flag, can be null.
 */
package de.galronia.app.data.user.model.response

import com.google.gson.annotations.SerializedName

data class LoginStateResponse(

    @SerializedName("customer_class")
    val customerClass: String?,

    @SerializedName("email_hash")
    val emailHash: String?,

    @SerializedName("is_light_user")
    val isLightUser: Boolean?

)
