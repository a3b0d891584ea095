package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The validity bounds stay as strings; no date parsing happens here.
 */
data class SalesDriverResponse(
    @b_2("type_code")
    val typeCode: String,
    @b_2("name")
    val name: String,
    @b_2("valid_from")
    val validFrom: String,
    @b_2("valid_to")
    val validTo: String
)
