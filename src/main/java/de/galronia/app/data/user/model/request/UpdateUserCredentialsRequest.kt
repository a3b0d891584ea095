package de.galronia.app.data.user.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * These names are camelCase, unlike the snake_case of sibling requests, and only email is
 * required.
 */
data class UpdateUserCredentialsRequest(

    @b_2("email")
    val email: String,

    @b_2("mobilePhone")
    val mobilePhone: String?,

    @b_2("newPassword")
    val newPassword: String?,

    @b_2("oldPassword")
    val oldPassword: String?

)
