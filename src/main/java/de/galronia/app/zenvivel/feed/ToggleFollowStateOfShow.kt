/*
 * Toggles a streamer's follow state from the feed inside a coroutine on the view model scope. It
 * first resolves the toggle information for the streamer. If that information is missing, it stops
 * and leaves the UI state untouched. Otherwise, when the feed is Complete, it sets the follow
 * state to Loading on every show of that streamer in live items, upcoming-show carousels and
 * recorded-show lists. It then calls toggleStreamerFollowingState, so the Loading state is already
 * published when that call begins.
 */
package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private fun StreamsFeedViewModel.toggleFollowStateOfShow(
    currentStreamerFollowingState: Follow,
    loadedUserInformation: UserInformation.Loaded,
    updatedShow: FeedShowUiModel
) {
    viewModelScope.launch {
        // A null result ends the coroutine early, so no show is switched to Loading and
        // toggleStreamerFollowingState is never called.
        val buttonFollowingState = getStreamerToggleFollowingInformationOrNull(
            currentStreamerFollowingState,
            loadedUserInformation
        ) ?: return@launch

        // Mark every show of this streamer as loading while the follow state is toggled
        uiStateFlow.update { streamsFeedUiState ->
            if (streamsFeedUiState is StreamsFeedUiState.Complete) {
                val newFollowUiState = FollowUiState.Loading
                val streamerId = currentStreamerFollowingState.streamerId

                // Example: with live shows from streamers 7 and 9 and streamerId 7, only the
                // streamer-7 show gets Loading; titleResId and subtitleResId are carried over
                // unchanged.
                streamsFeedUiState.copy(
                    uiModels = streamsFeedUiState.uiModels.map { uiModel ->
                        when (uiModel) {
                            is StreamsFeedItemUiModel.LiveShow -> StreamsFeedItemUiModel.LiveShow(
                                if (uiModel.show.profile.id == streamerId) {
                                    uiModel.show.copy(followUiState = newFollowUiState)
                                } else {
                                    uiModel.show
                                },
                                uiModel.titleResId,
                                uiModel.subtitleResId
                            )
                            is StreamsFeedItemUiModel.UpcomingShowsCarouselItems -> {
                                // The carousel and recorded branches rebuild their show lists and
                                // convert them back with toImmutableList.
                                uiModel.copy(
                                    shows = uiModel.shows.map { show ->
                                        if (show.profile.id == streamerId) {
                                            show.copy(followUiState = newFollowUiState)
                                        } else {
                                            show
                                        }
                                    }.toImmutableList()
                                )
                            }
                            is StreamsFeedItemUiModel.RecordedShows -> {
                                uiModel.copy(
                                    shows = uiModel.shows.map { show ->
                                        if (show.profile.id == streamerId) {
                                            show.copy(followUiState = newFollowUiState)
                                        } else {
                                            show
                                        }
                                    }.toImmutableList()
                                )
                            }
                            else -> uiModel
                        }
                    }.toImmutableList()
                )
            } else {
                // Any state other than Complete is returned as is, yet
                // toggleStreamerFollowingState below is still called.
                streamsFeedUiState
            }
        }

        // The argument passed is the caller's updatedShow, not one of the Loading copies made
        // above.
        toggleStreamerFollowingState(
            updatedShow,
            buttonFollowingState
        )
    }
}
