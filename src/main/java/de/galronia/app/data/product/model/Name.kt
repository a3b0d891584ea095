/*
 * Gson model of a name with an optional short form and a required long form.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class Name(
    @SerializedName("short") val short: String?,
    @SerializedName("long") val long: String
)
