/*
 * Gson model of a show product, holding its base product number and type string.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

data class TvShowProductResponseModel(
    @SerializedName("base_product_no") val baseSku : Long,
    @SerializedName("type") val typeString : String
)
