/*
 * Derives the list type and list name that describe where a product click happened, from the
 * subtype of ListClickTrackingParameters.WithProductInformation. mapItem first picks a
 * ProductProperty.ListType and keeps only its raw value. It then builds the name: most subtypes
 * get a fixed string, Grid and CreatorProfile embed a title or creator name, TV subtypes go to
 * TvPropertiesToListNameMapper and Post to PostTrackingInfoToListNameMapper. Both results are
 * returned together as a ListInfo. The type is computed before the name because the Grid name is
 * built from it.
 */
package de.galronia.app.data.tracking.click.mapper.product

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.livetv.mapper.TvPropertiesToListNameMapper
import de.galronia.app.data.tracking.livetv.model.TvChannelKey
import de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds no state of its own; the two injected mappers are called only for TV, TV player and Post
 * clicks, and the dispatcher is just passed on to BaseMapper.
 */
class ListClickTrackingParametersWithProductInformationToListInfoMapper(
    private val postTrackingInfoToListNameMapper: PostTrackingInfoToListNameMapper,
    private val tvPropertiesToListNameMapper: TvPropertiesToListNameMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ListClickTrackingParameters.WithProductInformation, ListInfo>(defaultDispatcher) {

    override suspend fun mapItem(
        information: ListClickTrackingParameters.WithProductInformation
    ): ListInfo {
        // Having no else branch, this when only compiles while every subtype is covered, so a new
        // subtype must be added both here and in the listName when below. Several subtypes share
        // one type, e.g. TvPlayer and Home.Tv both give TV, while their names still differ.
        val listType = when (information) {
            is ListClickTrackingParameters.WithProductInformation.Home.RecentlyViewed ->
                ProductProperty.ListType.LAST_VIEWED

            is ListClickTrackingParameters.WithProductInformation.Home.Grid ->
                ProductProperty.ListType.PROMOTION

            is ListClickTrackingParameters.WithProductInformation.TvPlayer,
            is ListClickTrackingParameters.WithProductInformation.Home.Tv ->
                ProductProperty.ListType.TV

            is ListClickTrackingParameters.WithProductInformation.Home.Shop,
            is ListClickTrackingParameters.WithProductInformation.AddToBasketRecommendationsDialog,
            is ListClickTrackingParameters.WithProductInformation.BasketRecommendation,
            is ListClickTrackingParameters.WithProductInformation.EmptyBasketRecommendation,
            is ListClickTrackingParameters.WithProductInformation.ProductDetail ->
                ProductProperty.ListType.RECOMMENDATION

            is ListClickTrackingParameters.WithProductInformation.Home.TeaserStream,
            is ListClickTrackingParameters.WithProductInformation.Home.Stream ->
                ProductProperty.ListType.STREAM

            is ListClickTrackingParameters.WithProductInformation.Post ->
                ProductProperty.ListType.POST

            is ListClickTrackingParameters.WithProductInformation.CreatorProfile ->
                ProductProperty.ListType.CREATOR
        }.value

        // Fixed strings are used as they stand, while the Grid branch reuses listType, so a Grid
        // with title T yields the raw PROMOTION value, then " | ", then T; a CreatorProfile with
        // creatorName x yields "creator | x".
        val listName = when (information) {
            is ListClickTrackingParameters.WithProductInformation.Home.Shop -> {
                "recommendation | Top Angebote"
            }

            is ListClickTrackingParameters.WithProductInformation.Home.RecentlyViewed -> {
                "last_viewed | home"
            }

            is ListClickTrackingParameters.WithProductInformation.Home.Stream -> {
                "stream | streams_overview | Produkte unserer Livestreams"
            }

            is ListClickTrackingParameters.WithProductInformation.Home.TeaserStream -> {
                "stream_teaser_view"
            }

            is ListClickTrackingParameters.WithProductInformation.AddToBasketRecommendationsDialog -> {
                "recommendation | Warenkorb-Layer"
            }

            is ListClickTrackingParameters.WithProductInformation.BasketRecommendation -> {
                "recommendation | cart"
            }

            is ListClickTrackingParameters.WithProductInformation.EmptyBasketRecommendation -> {
                "recommendation | empty cart"
            }

            is ListClickTrackingParameters.WithProductInformation.ProductDetail ->
                "recommendation | product"

            is ListClickTrackingParameters.WithProductInformation.Home.Grid -> "$listType | ${information.title}"
            is ListClickTrackingParameters.WithProductInformation.Home.Tv -> {
                // Home.Tv is matched again on its own subtypes to pick the channel key; like the
                // outer when, it needs a branch for each subtype to compile.
                val tvChannelKey = when (information) {
                    is ListClickTrackingParameters.WithProductInformation.Home.Tv.TvHse ->
                        TvChannelKey.HSE

                    is ListClickTrackingParameters.WithProductInformation.Home.Tv.TvHseExtra ->
                        TvChannelKey.HSE_EXTRA

                    is ListClickTrackingParameters.WithProductInformation.Home.Tv.TvHseTrend ->
                        TvChannelKey.HSE_TREND
                }
                // The channel key is passed as its raw value, and title, live flag and start time
                // come straight from the Home.Tv parameters, so the format of the resulting name
                // is decided by TvPropertiesToListNameMapper alone.
                tvPropertiesToListNameMapper.map(
                    TvPropertiesToListNameMapper.TvProperties(
                        tvChannelKey = tvChannelKey.value,
                        title = information.title,
                        isLive = information.isLive,
                        startTime = information.startTime
                    )
                )
            }

            is ListClickTrackingParameters.WithProductInformation.TvPlayer -> {
                // Unlike Home.Tv, a player click carries its channel inside tvPlayerTrackingInfo,
                // so the key is looked up from that channel with TvChannelKey.valueFor; show
                // title, live flag and start time come from the same object.
                val key = TvChannelKey.valueFor(information.tvPlayerTrackingInfo.tvChannel)
                tvPropertiesToListNameMapper.map(
                    TvPropertiesToListNameMapper.TvProperties(
                        tvChannelKey = key,
                        title = information.tvPlayerTrackingInfo.show.title,
                        isLive = information.tvPlayerTrackingInfo.isLive,
                        startTime = information.tvPlayerTrackingInfo.startTime
                    )
                )
            }

            is ListClickTrackingParameters.WithProductInformation.Post ->
                postTrackingInfoToListNameMapper.map(information.postTrackingInfo)

            is ListClickTrackingParameters.WithProductInformation.CreatorProfile ->
                "creator | ${information.creatorName}"
        }

        // listType here is the raw string from the first when, not the enum; the product property
        // mapper turns it back with ProductProperty.ListType.fromRawValue.
        return ListInfo(listName = listName, listType = listType)
    }
}
