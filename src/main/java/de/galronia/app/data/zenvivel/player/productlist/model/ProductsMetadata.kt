/*
 * Gson model of product-list metadata: a type tag plus items that each carry a base product
 * number, which getBaseProductNos copies out in item order.
 */
package de.galronia.app.data.zenvivel.player.productlist.model

import com.google.gson.annotations.SerializedName

data class ProductsMetadata(
    @SerializedName("type")
    val type: String,
    @SerializedName("items")
    val products: List<Product>
) {
    data class Product(
        @SerializedName("base_product_no")
        val baseSku: String
    )

    fun getBaseProductNos() = arrayListOf<String>().apply {
        products.forEach { add(it.baseSku) }
    }
}
