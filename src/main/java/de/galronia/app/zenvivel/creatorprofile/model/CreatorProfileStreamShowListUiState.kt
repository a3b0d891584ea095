/*
 * Models the states of a creator profile's list of stream shows as a closed hierarchy: loading, a
 * connection or unknown error, or a complete result. Every complete result carries the same post
 * carousel plus upcoming and recorded show lists. It is further split into a live variant, an
 * upcoming-in-24-hours variant and a default variant, so a `when` over these sealed classes is
 * exhaustive.
 */
package de.galronia.app.zenvivel.creatorprofile.model

import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel

sealed class CreatorProfileStreamShowListUiState {

    object Loading : CreatorProfileStreamShowListUiState()

    sealed class Error : CreatorProfileStreamShowListUiState() {
        object Unknown : Error()
        object Connection : Error()
    }

    /**
     * Declaring the three lists abstract here lets callers read them from any complete variant
     * without matching on which one it is; only Live adds a field of its own.
     */
    sealed class Complete : CreatorProfileStreamShowListUiState() {
        abstract val postCarouselItems: StreamsFeedItemUiModel.PostCarouselItems
        abstract val upcomingShows: ImmutableList<FeedShowUiModel.Upcoming>
        abstract val recordedShows: ImmutableList<FeedShowUiModel.Recorded>

        data class Live(
            val liveShow: FeedShowUiModel.Live,
            override val postCarouselItems: StreamsFeedItemUiModel.PostCarouselItems,
            override val upcomingShows: ImmutableList<FeedShowUiModel.Upcoming>,
            override val recordedShows: ImmutableList<FeedShowUiModel.Recorded>,
        ) : Complete()

        data class UpcomingIn24Hours(
            override val postCarouselItems: StreamsFeedItemUiModel.PostCarouselItems,
            override val upcomingShows: ImmutableList<FeedShowUiModel.Upcoming>,
            override val recordedShows: ImmutableList<FeedShowUiModel.Recorded>,
        ) : Complete()

        data class Default(
            override val postCarouselItems: StreamsFeedItemUiModel.PostCarouselItems,
            override val upcomingShows: ImmutableList<FeedShowUiModel.Upcoming>,
            override val recordedShows: ImmutableList<FeedShowUiModel.Recorded>,
        ) : Complete()
    }
}
