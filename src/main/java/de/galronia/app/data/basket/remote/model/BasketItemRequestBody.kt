package de.galronia.app.data.basket.remote.model

import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import com.google.gson.annotations.SerializedName as b_2

/**
 * trackingSource and originatedByShow are nullable, so either may be null when the item has no
 * such origin.
 */
data class BasketItemRequestBody(
        @b_2("sku")
        val sku: String,
        @b_2("base_product_no")
        val baseSku: String,
        @b_2("quantity")
        val quantity: Int,
        @b_2("source")
        val trackingSource: TrackingSourceBody?,
        @b_2("originated_by_show")
        val originatedByShow: OriginatedByShow?

) {

    data class OriginatedByShow(

            @b_2("id")
            val streamId: String,
    )
}
