/*
 * Builds a TvShow.WithVideoInformation from a show response paired with a separately supplied
 * start date and optional video URLs. Show fields are copied across, presenters go through the
 * injected presenter mapper with null results dropped, and products are reduced to their base
 * SKUs.
 */
package de.galronia.app.data.tvshow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tvshow.model.PresenterResponseModel
import de.galronia.app.data.tvshow.model.TvShowResponseModel
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.tvshow.model.VideoSourceUrls
import app.mapper3.DefaultDispatcher
import app.mapping.PresenterResponseMapper
import java.util.Date

class TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper(
    private val presenterResponseModelToPresenterMapper: PresenterResponseMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper.TvShowResponseModelDateAndVideoUrls, TvShow.WithVideoInformation>(defaultDispatcher) {

    /**
     * Null presenter results are filtered out, so hosts can hold fewer entries than presenters.
     */
    suspend fun List<PresenterResponseModel>.toDomainModels() =
        presenterResponseModelToPresenterMapper.mapIterable(this).filterNotNull()

    override suspend fun mapItem(input: TvShowResponseModelDateAndVideoUrls): TvShow.WithVideoInformation {
        return TvShow.WithVideoInformation(
            id = input.tvShowResponseModel.showId,
            title = input.tvShowResponseModel.title,
            tvChannel = TvChannel.valueOf(input.tvShowResponseModel.channel),
            hosts = input.tvShowResponseModel.presenters.toDomainModels(),
            isOnAir = input.tvShowResponseModel.isOnAir,
            startDate = input.startDate,
            videoSourceUrl = input.videoSourceUrls?.sourceUrl,
            videoPreviewImageUrl = input.videoSourceUrls?.previewImageUrl,
            showProducts = ArrayList(input.tvShowResponseModel.products.map { it.baseSku })
        )
    }

    data class TvShowResponseModelDateAndVideoUrls(
        val tvShowResponseModel: TvShowResponseModel.WithProductSkuList,
        val startDate: Date,
        val videoSourceUrls: VideoSourceUrls?
    )

}
