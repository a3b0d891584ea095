/*
 * Gson model of a live video reference, where only the nullable urls list is readable.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

data class TvLiveVideoReferenceResponse(
    @SerializedName("tvChannel") private val tvChannel : String,
    @SerializedName("urls") val urls : List<VideoSourceResponseModel>?,
)
