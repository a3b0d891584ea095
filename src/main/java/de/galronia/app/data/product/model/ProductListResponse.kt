/*
 * Top-level Gson model wrapping the product list found under the JSON key products.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class ProductListResponse(@SerializedName("products") val products: List<ProductResponse>)
