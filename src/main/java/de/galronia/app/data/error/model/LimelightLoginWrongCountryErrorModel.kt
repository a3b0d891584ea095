/*
 * Gson model of a wrong-country login error body, mapping the JSON keys key, detail and
 * country_code onto properties.
 */
package de.galronia.app.data.error.model

import com.google.gson.annotations.SerializedName

data class LimelightLoginWrongCountryErrorModel(
    @SerializedName("key")
    val code: String,
    @SerializedName("detail")
    val message: String,
    @SerializedName("country_code")
    val suggestedCountryCode: String
)
