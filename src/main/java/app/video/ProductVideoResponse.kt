/*
 * Gson shape of a product video payload: an availability flag and URL entries, each with a poster
 * and typed sources. JSON "src" maps to url.
 */
package app.video

import com.google.gson.annotations.SerializedName

data class ProductVideoResponse(
    @SerializedName("urls") val urls: List<VideoUrl>,
    @SerializedName("availability") val isAvailable: Boolean
) {
    data class VideoUrl(
        @SerializedName("poster") val poster: String,
        @SerializedName("sources") val sources: List<Source>
    ) {
        data class Source(
            @SerializedName("type") val type: String,
            @SerializedName("src") val url: String
        )
    }
}
