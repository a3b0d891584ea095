package de.galronia.app.data.resetpassword.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Carries only a non-null username; the class holds no other request field.
 */
data class ResetPasswordRequestBody(@b_2("username") val username: String)
