package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

fun StreamsFeedViewModel.followByShowId(showId: String) {
    viewModelScope.launch {
        // Suspends until a Complete state arrives. If the flow ends without one, nothing is
        // followed.
        val state = streamsFeedFlow.filterIsInstance<StreamsFeedUiState.Complete>().firstOrNull()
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
            // Branches on enum declaration position, so reordering the follow states changes which
            // call runs. Other positions do nothing.
            when (this.followUiState.ordinal) {
                2 -> onStreamerFollowSuccess(this)
                3 -> toggleFollowStateOfShow(this)
                else -> {}
            }
        }
    }
}
