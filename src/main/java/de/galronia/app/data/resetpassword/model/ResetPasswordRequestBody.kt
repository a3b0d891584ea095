/*
 * Request body that Gson serializes as a single JSON "username" field.
 */
package de.galronia.app.data.resetpassword.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequestBody(@SerializedName("username") val username: String)
