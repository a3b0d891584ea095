package de.galronia.app.data.post.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable but have no default, so default kotlinx.serialization Json accepts an
 * explicit null but rejects a missing key.
 */
@Serializable
data class ProductDto(
    @SerialName("base_product_no")
    @b_2("base_product_no")
    val baseSku: String?,
    @SerialName("variant_id")
    @b_2("variant_id")
    val variantSku: String?
)
