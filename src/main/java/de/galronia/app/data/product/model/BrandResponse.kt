/*
 * Gson model of brand data; only the full brand name is declared non-nullable.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class BrandResponse(
    @SerializedName("brand_name") val brandName: String,
    @SerializedName("brand_name_short") val brandShortName: String?,
    @SerializedName("product_line_name") val productLineName: String?
)
