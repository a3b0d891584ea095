/*
 * Gson model of a sales driver with type code, name and validity bounds kept as unparsed strings.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class SalesDriverResponse(
    @SerializedName("type_code")
    val typeCode: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("valid_from")
    val validFrom: String,
    @SerializedName("valid_to")
    val validTo: String
)
