package de.galronia.app.data.user.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so a missing light-user flag must be handled.
 */
data class LoginStateResponse(

    @b_2("customer_class")
    val customerClass: String?,

    @b_2("email_hash")
    val emailHash: String?,

    @b_2("is_light_user")
    val isLightUser: Boolean?

)
