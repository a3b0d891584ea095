/*
 * Records a follow or unfollow click on a creator in the show list. It derives tracking parameters
 * from the show, picks the event type from the show's follow state and sends the event with the
 * streamer id. Every failure is logged and never thrown to the caller.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.coroutines.ensureActive
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class TrackToggleCreatorFollowClickCoroutine(
    private val viewModel: UpcomingShowTeaserViewModel,
    private val show: FeedShowUiModel
) {
    suspend fun run() {
        try {
            // A null result from toTrackingParameters ends here with an exception that the catch
            // below logs.
            val (showId, position, streamerId) = viewModel.toTrackingParameters(show)
                ?: throw IllegalArgumentException("No tracking parameters were found!")
            // NotFollowed yields a follow click and Followed yields an unfollow click; any other
            // state yields null, which the elvis turns into the same logged exception.
            val event = when (show.followUiState) {
                FollowUiState.NotFollowed ->
                    StreamingTrackingEventType.ShowList
                        .CreatorFollowClick(
                            elementOrder = position.toInt(),
                            elementId = showId
                        )
                FollowUiState.Followed ->
                    StreamingTrackingEventType.ShowList
                        .CreatorUnfollowClick(
                            elementOrder = position.toInt(),
                            elementId = showId
                        )
                else -> null
            } ?: throw IllegalArgumentException("No tracking parameters were found!")
            viewModel.trackEvent(listOf(streamerId), event)
        } catch (exception: Throwable) {
            // Only rethrows if this coroutine itself was cancelled
            if (exception is CancellationException) coroutineContext.ensureActive()
            Logger2.e(exception, "Error tracking event $show")
        }
    }
}
