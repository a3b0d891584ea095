package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

internal suspend fun StreamsFeedViewModel.trackToggleCreatorFollowButtonClickEventBody(
    feedShowUiModel: FeedShowUiModel,
) {
    // A show without tracking parameters returns here, before any event type is chosen.
    val (creatorName, trackingEvent, followers) = getTrackingParameters(feedShowUiModel) ?: return
    // Follow state ordinal 2 is tracked as an unfollow click, ordinal 3 as a follow click
    val showList = when (feedShowUiModel.followUiState.ordinal) {
        2 ->
            StreamingTrackingEventType.ShowList.CreatorUnfollowClick(
                followers = followers.toInt(),
                creatorName = creatorName
            )
        3 ->
            StreamingTrackingEventType.ShowList.CreatorFollowClick(
                followers = followers.toInt(),
                creatorName = creatorName
            )
        else -> return
    }

    // Any follow state other than 2 or 3 has already returned, so only follow and unfollow clicks
    // reach this call.
    trackEvent(listOf(trackingEvent), showList)
}
