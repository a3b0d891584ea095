package de.galronia.app.data.onair.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The property products is annotated with the name product_nos.
 */
data class OnAirProductsResponse(
    @b_2("product_nos")
    val products: List<String>
)
