/*
 * Gson model of an error body whose type is compared with a TypeDetailErrorMapper's errorCode.
 */
package de.galronia.app.data.error.model

import com.google.gson.annotations.SerializedName

data class TypeDetailErrorResponseBody(
    @SerializedName("type")
    val type: String,
    @SerializedName("detail")
    val message: String
)
