/*
 * Toggles whether the user follows the streamer of a given show, as an extension on
 * UpcomingShowTeaserViewModel. It builds a Follow from the show's streamer and image and derives
 * toggle information from the loaded user. It then sets the follow state to Loading and hands off
 * to toggleStreamerFollowingState. Any failure other than cancellation of the running coroutine is
 * logged and not rethrown.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.UserInformation
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun UpcomingShowTeaserViewModel.toggleFollowStateOfShow(show: FeedShowUiModel) {
    try {
        // This cast throws ClassCastException unless the user information is already Loaded, and
        // the catch below only logs it, so nothing is toggled.
        val loadedUser = userInformation.value as UserInformation.Loaded
        val streamerInformation = Follow(
            streamerId = show.streamer.id,
            streamerName = show.streamer.name,
            streamerImage = show.imageUrl,
        )
        val followingInformation = toStreamerToggleFollowingInformation(
            loadedUser = loadedUser,
            streamReferenceInformation = streamerInformation,
        ) ?: throw IllegalArgumentException("Invalid streamer following information")

        updateFollowState(
            viewStateHolder = uiState,
            followUiState = FollowUiState.Loading,
            streamMaxCount = followingInformation.streamers.streamMaxCount,
        )

        toggleStreamerFollowingState(
            feedShowUiModel = show,
            information = followingInformation,
        )
    } catch (e: Throwable) {
        // Rethrows if the coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger2.ErrorLogger.e(e, "Could not toggle follow state of show: $show")
    }
}
