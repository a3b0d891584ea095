/*
 * Product reference holding base and variant SKUs. The kotlinx.serialization and Gson annotations
 * use identical JSON names, so both libraries read the same keys.
 */
package de.galronia.app.data.post.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class ProductDto(
    @SerialName("base_product_no")
    @SerializedName("base_product_no")
    val baseSku: String?,
    @SerialName("variant_id")
    @SerializedName("variant_id")
    val variantSku: String?
)
