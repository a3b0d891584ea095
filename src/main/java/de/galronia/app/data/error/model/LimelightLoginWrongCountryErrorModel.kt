package de.galronia.app.data.error.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The annotation strings differ from the property names, such as "key" for code.
 */
data class LimelightLoginWrongCountryErrorModel(
    @b_2("key")
    val code: String,
    @b_2("detail")
    val message: String,
    @b_2("country_code")
    val suggestedCountryCode: String
)
