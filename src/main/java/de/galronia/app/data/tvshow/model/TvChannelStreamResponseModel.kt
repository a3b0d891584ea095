/*
 * Gson model of a channel stream. All of its fields are private, as are the sku and offset of each
 * PresentSku, so outside code can read only the first video source.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

data class TvChannelStreamResponseModel(
    @SerializedName("tvChannel") private val tvChannel: String,
    @SerializedName("availability") private val isAvailable: Boolean,
    @SerializedName("urls") private val videoSourceResponseModels: List<VideoSourceResponseModel>?,
    @SerializedName("presentSkus") private val presentSkus: List<PresentSku>?,
) {

    /**
     * Returns null when urls is absent or empty.
     */
    fun getFirstVideoSource(): VideoSourceResponseModel? = videoSourceResponseModels?.firstOrNull()

    data class PresentSku(
        @SerializedName("sku") private val sku: String,
        @SerializedName("offset") private val offset: Int,
    )
}
