/*
 * Converts a TV show response that carries a displayed-product count into the domain TvShow of the
 * same variant. The start date string goes through the cached date parser, and presenters become
 * hosts through the presenter mapper. All other fields are copied across unchanged.
 */
package de.galronia.app.data.tvshow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.data.date.DateParsingMapper
import de.galronia.app.data.tvshow.model.PresenterResponseModel
import de.galronia.app.data.tvshow.model.TvShowResponseModel
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import app.mapper3.DefaultDispatcher
import app.mapping.PresenterResponseMapper

class TvShowResponseWithProductDisplayedCountToDomainModelMapper(
    private val remoteDateStringToDateMapper : DateParsingMapper.CachedDateParser,
    private val presenterResponseModelToPresenterMapper : PresenterResponseMapper,
    defaultDispatcher: DefaultDispatcher,
) :
    BaseMapper<TvShowResponseModel.WithProductsDisplayedCount, TvShow.WithProductsDisplayedCount>(defaultDispatcher) {

    override suspend fun mapItem(model: TvShowResponseModel.WithProductsDisplayedCount) =
        TvShow.WithProductsDisplayedCount(
            id = model.showId,

            title = model.title,

            tvChannel = TvChannel.valueOf(model.channel),

            isOnAir = model.isOnAir,

            startDate = remoteDateStringToDateMapper.map(model.dateTime),

            hosts = model.presenters.toDomainModels(),
            totalProductsDisplayed = model.displayedProductsTotal,
        )

    /**
     * Null results from mapIterable are dropped, so hosts can be shorter than presenters.
     */
    private suspend fun List<PresenterResponseModel>.toDomainModels() =
        presenterResponseModelToPresenterMapper.mapIterable(this).filterNotNull()
}
