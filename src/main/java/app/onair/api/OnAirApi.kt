/*
 * Declares a Retrofit GET that fetches the products on air for a TV channel, limited by a count
 * query parameter.
 */
package app.onair.api

import de.galronia.app.data.onair.model.OnAirProductsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
interface OnAirApi {
  @GET("/dpl/tv-shows/productonair/{tv_channel}")
  suspend fun fetchOnAirProducts(
    @Path("tv_channel") tvChannel: String,
    @Query("count") productCount: Int,
  ): OnAirProductsResponse
}
