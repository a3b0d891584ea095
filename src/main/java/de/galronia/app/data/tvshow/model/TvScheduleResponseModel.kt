/*
 * Gson wrapper holding the shows listed under the tv_shows key.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

data class TvScheduleResponseModel(
@SerializedName("tv_shows") val shows : List<TvShowResponseModel.WithProductsDisplayedCount>,
)
