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

    suspend fun List<PresenterResponseModel>.toDomainModels() =
        presenterResponseModelToPresenterMapper.mapIterable(this).toList()

    override suspend fun toMappedEntity(input: TvShowResponseModelDateAndVideoUrls): TvShow.WithVideoInformation {
        return TvShow.WithVideoInformation(
            showId = input.tvShowResponseModel.showId,
            title = input.tvShowResponseModel.title,
            channel = TvChannel.valueOf(input.tvShowResponseModel.channel),
            presenters = input.tvShowResponseModel.presenters.toDomainModels(),
            isOnAir = input.tvShowResponseModel.isOnAir,
            startDate = input.startDate,
            videoSourceUrl = input.videoSourceUrls?.sourceUrl,
            previewImageUrl = input.videoSourceUrls?.previewImageUrl,
            products = input.tvShowResponseModel.products.map { it.baseProductNo }
        )
    }

    /**
     * The show, its start date and optional urls are wrapped into one value because BaseMapper
     * maps a single input type.
     */
    data class TvShowResponseModelDateAndVideoUrls(
        val tvShowResponseModel: TvShowResponseModel.WithProductSkuList,
        val startDate: Date,
        val videoSourceUrls: VideoSourceUrls?
    )

}
