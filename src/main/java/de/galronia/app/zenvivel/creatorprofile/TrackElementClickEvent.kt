/*
 * Tracks a click on a show in the creator profile list, inside the view model's scope. It needs
 * the loaded shows and posts, the show's container and a module name. If any of these is missing,
 * it stops quietly without tracking.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.coroutines.launch
import logging.Logger

fun CreatorProfileStreamShowsViewModel.trackElementClickEvent(
    feedShowUiModel: FeedShowUiModel,
    screen: Screen.CreatorProfile
) {
    viewModelScope.launch {
        // A null state here means nothing is loaded yet, so no event is sent.
        val showsAndPosts = showsAndPostsState.value ?: return@launch
        val feedShowsWithCount = showsAndPosts.findShowInContainer(feedShowUiModel.id) ?: return@launch
        val streamShowId = getModuleNameOrNull(feedShowUiModel) ?: return@launch

        // Only the tracking call itself is guarded; failures are logged and swallowed.
        runCatching {
            // The container's count and the module name become the element-click event for the
            // given screen.
            val elementClick = StreamingTrackingEventType.ShowList.ElementClick(
                feedShowsWithCount.count,
                streamShowId,
                screen
            )

            val showList = listOf(feedShowsWithCount.streamingTrackingEventInformation)

            trackStreamingEventUseCase.execute(showList, elementClick)
        }.onFailure {
            Logger.e(it, "Error tracking element click event.")
        }
    }
}
