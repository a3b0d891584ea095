/*
 * JSON body that Gson serializes for one basket item, with SKU, base product number, quantity, an
 * optional tracking source and an optional show whose streamId goes out under the key id.
 */
package de.galronia.app.data.basket.remote.model

import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import com.google.gson.annotations.SerializedName

data class BasketItemRequestBody(
        @SerializedName("sku")
        val sku: String,
        @SerializedName("base_product_no")
        val baseSku: String,
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("source")
        val trackingSource: TrackingSourceBody?,
        @SerializedName("originated_by_show")
        val originatedByShow: OriginatedByShow?

) {

    data class OriginatedByShow(

            @SerializedName("id")
            val streamId: String,
    )
}
