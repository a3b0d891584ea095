/*
 * Gson model that maps the JSON list "product_nos" into products.
 */
package de.galronia.app.data.onair.model

import com.google.gson.annotations.SerializedName

data class OnAirProductsResponse(
    @SerializedName("product_nos")
    val products: List<String>
)
