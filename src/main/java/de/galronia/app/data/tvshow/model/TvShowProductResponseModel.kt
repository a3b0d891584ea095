package de.galronia.app.data.tvshow.model

import json.SerializedName

data class TvShowProductResponseModel(
    @SerializedName("base_product_no") val baseSku : Long,
    @SerializedName("type") val typeString : String
)
