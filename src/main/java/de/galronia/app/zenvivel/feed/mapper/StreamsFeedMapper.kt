/*
 * Turns a streams feed, the following state of each creator and product data for upcoming shows
 * into a StreamsFeedUiState. mapItem returns EmptyList early when the feed has no live, upcoming
 * or recorded shows. Otherwise each show list is built by pairing every show with its following
 * state, running the pairs through the shared FeedMapper and keeping only the subtype that list
 * expects. Products, post carousel items and creator sliders are mapped next to the shows, bundled
 * into StreamsFeedUiModels and handed to StreamsFeedMapper2 for the final feed items. Show,
 * product and final mapping errors are logged and rethrown, while a post that fails to map is
 * logged and dropped.
 */
package de.galronia.app.zenvivel.feed.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes a FeedAndUpcomingShowInfoAndFollowingStateMap as input and hands defaultDispatcher on to
 * BaseMapper.
 */
class StreamsFeedMapper(
    private val showAndUpcomingShowInfoAndFollowingStateToFeedShowUiModelMapper: FeedMapper,
    private val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    private val streamsFeedUiModelsToFeedItemUiModelListMapper: StreamsFeedMapper2,
    private val indexedPostToPostCarouselItemUiModelMapper: IndexedPostToPostCarouselItemUiModelMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<StreamsFeedMapper.FeedAndUpcomingShowInfoAndFollowingStateMap,
        StreamsFeedUiState>(defaultDispatcher) {

    companion object {

        /**
         * Keeps the order of feed.creators, one slider model per creator.
         */
        private fun toCreatorSliderUiModels(
            streamsFeed: StreamsFeed
        ): List<CreatorSliderUiModel> {
            return streamsFeed.creators.map { it.toCreatorSliderUiModel() }
        }

        /**
         * Public inside the companion, unlike toCreatorSliderUiModels, so code outside this class
         * can call it; a null profileImageUrl becomes an empty string.
         */
        fun Creator.toCreatorSliderUiModel(): CreatorSliderUiModel {
            return CreatorSliderUiModel(
                id = this.id,
                name = name,
                profileImageUrl = this.profileImageUrl.orEmpty()
            )
        }
    }

    /**
     * Without a following state map every show counts as unfollowed; a creator missing from the map is hidden.
     */
    private fun getFollowingState(
        show: Show,
        followingStateMap: Map<String, FollowingState>?
    ): FollowingState {
        if (followingStateMap == null) {
            return FollowingState.Unfollowed
        }
        // The lookup uses the creator id, so every show by one creator gets the same state; with a
        // map of only "a" to Unfollowed, a show by creator "b" gets Hidden.
        return followingStateMap[show.creator.id] ?: FollowingState.Hidden
    }

    override suspend fun mapItem(value: FeedAndUpcomingShowInfoAndFollowingStateMap
        ): StreamsFeedUiState {

        val feed = value.streamsFeed
        // This checks the raw feed before any mapper runs, so a feed with products, posts or
        // creators but no shows is still empty.
        if (feed.liveShows.isEmpty() && feed.upcomingShows.isEmpty() && feed.recordedShows.isEmpty()) {
            return StreamsFeedUiState.EmptyList
        }

        return try {
            val liveShowUiModelList = getLiveStreamShowUiModelList(streamsFeed = feed,
                followingStateMap = value.followingStateMap
            )

            val upcomingShowUiModelList = getUpcomingStreamShowUiModelList(
                streamsFeed = feed,
                followingStateMap = value.followingStateMap,
                productsAndIsVoucherEnabledByShow = value.productsAndIsVoucherEnabledByUpcomingShow
            )

            val recordedShowUiModelList = getRecordedStreamShowUiModelList(streamsFeed = feed,
                followingStateMap = value.followingStateMap
            )

            // Only the product keys of productToStreamIdMap are mapped; the stream ids they point
            // to are not used here, and the callback ignores both of its arguments.
            val productUiModelList =
                commonProductInformationProviderToProductItemUiModelMapper.mapValid(feed.productToStreamIdMap.keys) { _, _ -> }

            val postCarouselItemUiModels: List<PostCarouselItemUiModel> =
                getPostCarouselItemUiModels(streamsFeed = feed)

            val creatorSliderUiModels: List<CreatorSliderUiModel> =
                toCreatorSliderUiModels(streamsFeed = feed)

            val streamsFeedUiModels = StreamsFeedMapper2.StreamsFeedUiModels(
                liveShows = liveShowUiModelList,
                upcomingShows = upcomingShowUiModelList,
                recordedShows = recordedShowUiModelList,
                productItemUiModels = productUiModelList,
                postsCarouselItemUiModels = postCarouselItemUiModels,
                creatorSliderUiModels = ArrayList(creatorSliderUiModels)
            )

            // This is checked again after mapping because each show list keeps only one subtype. A
            // feed whose only upcoming show FeedMapper turns into something other than
            // Upcoming.Preview passes the first check but ends here as EmptyList.
            val isAnyShowUiModelListNotEmpty = streamsFeedUiModels.run {
                liveShows.isNotEmpty() || upcomingShows.isNotEmpty() || recordedShows.isNotEmpty()
            }

            if (!isAnyShowUiModelListNotEmpty) {
                StreamsFeedUiState.EmptyList
            } else {
                val feedItems =
                    toFeedItemUiModels(value = streamsFeedUiModels)

                StreamsFeedUiState.Complete(
                    uiModels = feedItems
                )
            }

        } catch (e: Throwable) {
            Logger.e(e, "There was an error fetching the stream shows.")
            throw e
        }
    }

    private suspend fun getRecordedStreamShowUiModelList(
        streamsFeed: StreamsFeed,
        followingStateMap: Map<String, FollowingState>?
    ): List<FeedShowUiModel.Recorded> {
        val destination = streamsFeed.recordedShows

        // Recorded shows carry no product data, so null is passed; only upcoming shows get the
        // product map.
        val destination2: List<FeedMapper.ShowAndUpcomingShowInfoAndFollowingState> = destination.map { show ->
            val state = getFollowingState(show, followingStateMap)

            FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(
                streamShow = show,
                productsAndIsVoucherEnabledByUpcomingShow = null,
                followingState = state
            )
        }

        // Any model that is not Recorded is dropped here, even if FeedMapper returned it for a
        // recorded show.
        return showAndUpcomingShowInfoAndFollowingStateToFeedShowUiModelMapper.mapValid(destination2) { _, _ -> }
            .filterIsInstance<FeedShowUiModel.Recorded>()
    }

    private suspend fun getLiveStreamShowUiModelList(
        streamsFeed: StreamsFeed,
        followingStateMap: Map<String, FollowingState>?
    ): List<FeedShowUiModel.Live> {
        val destination = streamsFeed.liveShows

        // Like recorded shows, live shows are paired with null product data.
        val destination2: List<FeedMapper.ShowAndUpcomingShowInfoAndFollowingState> = destination.map { show ->
            val state = getFollowingState(show, followingStateMap)

            FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(
                streamShow = show,
                productsAndIsVoucherEnabledByUpcomingShow = null,
                followingState = state
            )
        }

        // Only Live models are kept from the mapper's output.
        return showAndUpcomingShowInfoAndFollowingStateToFeedShowUiModelMapper.mapValid(destination2) { _, _ -> }
            .filterIsInstance<FeedShowUiModel.Live>()
    }

    private suspend fun getUpcomingStreamShowUiModelList(
        streamsFeed: StreamsFeed,
        followingStateMap: Map<String, FollowingState>?,
        productsAndIsVoucherEnabledByShow: Map<Show.Upcoming, ProductsAndIsVoucherEnabled>?,
    ): List<FeedShowUiModel.Upcoming.Preview> {
        val destination = streamsFeed.upcomingShows

        // The whole product map goes with every upcoming show, not only the entry for that show.
        val destination2: List<FeedMapper.ShowAndUpcomingShowInfoAndFollowingState> = destination.map { show ->
            val state = getFollowingState(show, followingStateMap)
            FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(
                streamShow = show,
                productsAndIsVoucherEnabledByUpcomingShow = productsAndIsVoucherEnabledByShow,
                followingState = state
            )
        }

        // Only Upcoming.Preview models are kept, so other Upcoming subtypes are dropped from the
        // feed.
        return showAndUpcomingShowInfoAndFollowingStateToFeedShowUiModelMapper.mapValid(destination2) { _, _ -> }
            .filterIsInstance<FeedShowUiModel.Upcoming.Preview>()
    }

    private suspend fun getPostCarouselItemUiModels(
        streamsFeed: StreamsFeed
    ): List<PostCarouselItemUiModel> {

        // The index is the post's position in streamsFeed.posts, counting posts that later fail.
        // With posts p0, p1 and p2 where p1 fails, the items are built with indices 0 and 2.
        return streamsFeed.posts.mapIndexedNotNull { index, post ->
            try {
                val postCarouselItemUiModel = indexedPostToPostCarouselItemUiModelMapper.map(
                    IndexedPostToPostCarouselItemUiModelMapper.IndexedPost(
                    index = index,
                    post = post
                )
                )
                postCarouselItemUiModel
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    // Only rethrows if this coroutine itself has been cancelled
                    coroutineContext.ensureActive()
                }

                // Any other failure, or a CancellationException that does not come from cancelling
                // this coroutine, is logged, and the post becomes null, which mapIndexedNotNull
                // leaves out.
                Logger.e(
                    e,
                    "Error trying to getting an " +
                            "${PostCarouselItemUiModel::class.simpleName}"
                )
                null
            }

        }
    }

    /**
     * On failure the whole bundle is written into the log message before rethrowing, and mapItem's
     * catch then logs the same error again.
     */
    private suspend fun toFeedItemUiModels(
        value: StreamsFeedMapper2.StreamsFeedUiModels
    ) = try {
        streamsFeedUiModelsToFeedItemUiModelListMapper.map(value)

    } catch (e: Throwable) {
        Logger.e(
            e,
            "Could not map $value to " +
                    "${StreamsFeedItemUiModel::class.simpleName}."
        )
        throw e
    }

    /**
     * A null followingStateMap makes every show Unfollowed. The product map is non-null here, yet
     * it is handed to a nullable parameter and only reaches upcoming shows.
     */
    data class FeedAndUpcomingShowInfoAndFollowingStateMap(
        val streamsFeed: StreamsFeed,
        val productsAndIsVoucherEnabledByUpcomingShow: Map<Show.Upcoming, ProductsAndIsVoucherEnabled>,
        val followingStateMap: Map<String, FollowingState>?
    )
}
