/*
 * Turns a creator's live, upcoming and recorded shows plus posts into one of three complete
 * profile UI states. mapItem maps live and upcoming shows first, then picks Live if a live model
 * exists, else UpcomingIn24Hours if any upcoming show starts within UPCOMING_WINDOW, else Default.
 * Every branch also maps posts and recorded shows. Show lists go through the injected show
 * mapper's mapValid and are narrowed by subtype, while posts are paired with their list index
 * before the carousel mapper sees them.
 */
package de.galronia.app.zenvivel.creatorprofile.mapper

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.datetime.toKotlinInstant
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Clock

class FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper(
    private val streamShowToFeedShowUiModelMapper: StreamShowToFeedShowUiModelMapper,
    private val indexedPostToPostCarouselItemUiModelMapper: IndexedPostToPostCarouselItemUiModelMapper,
    defaultDispatcher: app.mapper3.DefaultDispatcher,
) : BaseMapper<StreamShowsAndPosts, CreatorProfileStreamShowListUiState.Complete>(defaultDispatcher) {

    companion object {

        /**
         * The check against this window is strict: a show starting 23 hours from now qualifies,
         * one starting exactly 24 hours from now does not, and a start time already past gives a
         * negative duration, which also counts as inside the window.
         */
        val UPCOMING_WINDOW = 1.days
    }

    override suspend fun mapItem(showsAndPosts: StreamShowsAndPosts): CreatorProfileStreamShowListUiState.Complete {
        // Null when no Live model comes out of the live shows, which sends the choice on to the
        // upcoming check.
        val liveShow = getLiveCreatorShowUiModels(showsAndPosts.liveShows)
        val upcomingShows = getUpcomingCreatorShowUiModels(showsAndPosts.upcomingShows)
        return when {
            // A live show wins over the upcoming check, so a show starting within the window still
            // lands in the Live state's upcomingShows list rather than selecting
            // UpcomingIn24Hours.
            liveShow != null -> {
                val posts = getPostUiModels(posts = showsAndPosts.posts)
                val recordedShows = getRecordedShowUiModels(recordedShows = showsAndPosts.recordedShows)
                CreatorProfileStreamShowListUiState.Complete.Live(
                    liveShow = liveShow,
                    postCarouselItems = posts,
                    upcomingShows = upcomingShows,
                    recordedShows = recordedShows,
                )
            }
            // An upcoming show starting less than UPCOMING_WINDOW from now
            upcomingShows.isNotEmpty() && Clock.System.now().let { now ->
                upcomingShows.any {
                    // startingDate is converted to a kotlinx Instant so subtracting the same now
                    // gives a Duration comparable with UPCOMING_WINDOW.
                    it.startingDate.toInstant().toKotlinInstant()
                        .minus(now) < UPCOMING_WINDOW
                }
            } -> {
                val posts = getPostUiModels(
                    posts = showsAndPosts.posts,
                )
                val recordedShows = getRecordedShowUiModels(
                    recordedShows = showsAndPosts.recordedShows,
                )
                CreatorProfileStreamShowListUiState.Complete.UpcomingIn24Hours(
                    postCarouselItems = posts,
                    upcomingShows = upcomingShows,
                    recordedShows = recordedShows,
                )
            }

            else -> CreatorProfileStreamShowListUiState.Complete.Default(
                postCarouselItems = getPostUiModels(posts = showsAndPosts.posts),
                upcomingShows = upcomingShows,
                recordedShows = getRecordedShowUiModels(recordedShows = showsAndPosts.recordedShows),
            )
        }
    }

    private suspend fun getLiveCreatorShowUiModels(liveShows: List<Show.Live>): FeedShowUiModel.Live? {
        // Only the first Live model is kept; any further live shows are dropped.
        return streamShowToFeedShowUiModelMapper.mapValid(liveShows)
                .filterIsInstance<FeedShowUiModel.Live>()
            .firstOrNull()
    }

    private suspend fun getRecordedShowUiModels(recordedShows: List<Show.Recorded>): ImmutableList<FeedShowUiModel.Recorded> {
        return streamShowToFeedShowUiModelMapper.mapValid(recordedShows)
                .filterIsInstance<FeedShowUiModel.Recorded>()
        .toImmutableList()
    }

    private suspend fun getUpcomingCreatorShowUiModels(upcomingShows: List<Show.Upcoming>): ImmutableList<FeedShowUiModel.Upcoming> {
        return streamShowToFeedShowUiModelMapper.mapValid(upcomingShows)
                .filterIsInstance<FeedShowUiModel.Upcoming>()
        .toImmutableList()
    }

    private suspend fun getPostUiModels(posts: List<Post>): StreamsFeedItemUiModel.PostCarouselItems {
        val uiModels =
            posts.mapIndexed { index, post -> IndexedPostToPostCarouselItemUiModelMapper.IndexedPost(index, post) }
                .map { indexedPostToPostCarouselItemUiModelMapper.map(it) }
        .toImmutableList()

        // An empty posts list still yields a PostCarouselItems wrapper, holding an empty list.
        return StreamsFeedItemUiModel.PostCarouselItems(uiModels)
    }
}
