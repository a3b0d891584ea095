package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

fun StreamsFeedViewModel.followByShowId(showId: String) {
    viewModelScope.launch {
        // Suspends until a Complete state arrives. If the flow ends without one, nothing is
        // followed.
        val state = uiState.filterIsInstance<StreamsFeedUiState.Complete>().firstOrNull()
            ?: return@launch
        val uiModels = state.uiModels
        // Only the first live show of the feed is searched
        val liveShows = listOfNotNull(
            uiModels.firstNotNullOfOrNull { it as? StreamsFeedItemUiModel.LiveShow }?.show
        )
        val recordedAndLiveShows = uiModels
            .filterIsInstance<StreamsFeedItemUiModel.RecordedShows>()
            .map { it.shows }
            .flatten() + liveShows
        // Upcoming shows are searched first, then recorded shows, then the live show
        val shows = uiModels
            .filterIsInstance<StreamsFeedItemUiModel.UpcomingShowsCarouselItems>()
            .map { it.shows }
            .flatten() + recordedAndLiveShows
        // find takes the first match, so an id present in several sections resolves to its
        // upcoming entry.
        shows.find {
            it.id == showId
        }?.apply {
            // A creator already followed counts as a completed follow; one not followed is followed.
            // Other states do nothing.
            when (this.followUiState) {
                FollowUiState.Following -> onStreamerFollowSuccess(this)
                FollowUiState.Unfollowed -> toggleFollowStateOfShow(this)
                else -> {}
            }
        }
    }
}
