/*
 * Gson model of one media entry with its URI and media type; the nullable JSON key model holds the
 * nested size and dress-size data.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class MediaUri(
    @SerializedName("uri") val uri: String,
    @SerializedName("media_type") val mediaType: String,
    @SerializedName("model") val productModelingSizeInformation: ProductModelingSizeInformation?
) {
    data class ProductModelingSizeInformation(
        @SerializedName("size_cm") val sizeCm: String?,
        @SerializedName("dress_size") val dressSize: String?
    )
}
