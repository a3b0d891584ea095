package app.tvshow

import de.galronia.app.data.tvshow.model.TvScheduleResponseModel
import de.galronia.app.data.tvshow.model.TvShowResponseModel
import ft.f_2
import ft.s_2
import ft.t_2

interface TvShowApi {

    /**
     * dateStart and dateEnd go out unchanged as strings, so the caller owns their format.
     */
    @f_2("tv-shows")
    suspend fun getTvSchedule(
        @t_2("channel") channelMarketId: String?,
        @t_2("date_start") dateStart: String,
        @t_2("date_end") dateEnd: String,
    ): TvScheduleResponseModel

    /**
     * tvShowId fills the {tv_show_id} placeholder in the path.
     */
    @f_2("tv-shows/{tv_show_id}")
    suspend fun getTvShow(
        @s_2("tv_show_id") tvShowId: Long,
    ): TvShowResponseModel.WithProductSkuList
}
