/*
 * Holds a live message's nickname, text and optional email as JSON keys for Gson.
 */
package de.galronia.app.data.livemessage.model

import com.google.gson.annotations.SerializedName

/**
 * Gson's default settings leave out a null email instead of writing it as null.
 */
data class LiveMessageRequestBody(
   @SerializedName("name") private val nickname: String,
   @SerializedName("message") private val message: String,
   @SerializedName("email") private val email: String?
)
