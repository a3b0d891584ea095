package app.onair.api

import de.galronia.app.data.onair.model.OnAirProductsResponse
import ft.f_2
import ft.s_2
import ft.t_2

interface OnAirApi {
  /**
   * Suspends until the response arrives, so it must be called from a coroutine.
   */
  @f_2("/dpl/tv-shows/productonair/{tv_channel}")
  suspend fun fetchOnAirProducts(
    @s_2("tv_channel") tvChannel: String,
    @t_2("count") productCount: Int,
  ): OnAirProductsResponse
}
