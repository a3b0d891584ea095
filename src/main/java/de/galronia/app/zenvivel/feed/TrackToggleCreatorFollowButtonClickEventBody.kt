package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

internal suspend fun StreamsFeedViewModel.trackToggleCreatorFollowButtonClickEventBody(
    feedShowUiModel: FeedShowUiModel,
) {
    // A show without tracking parameters returns here, before any event type is chosen.
    val (moduleName, trackingEvent, position) = getTrackingParameters(feedShowUiModel) ?: return
    // A click on Following is tracked as an unfollow click, on Follow as a follow click
    val showList = when (feedShowUiModel.followUiState) {
        FollowUiState.Following ->
            StreamingTrackingEventType.ShowList.CreatorUnfollowClick(position, moduleName)
        FollowUiState.Unfollowed ->
            StreamingTrackingEventType.ShowList.CreatorFollowClick(position, moduleName)
        else -> return
    }

    // Any other follow state has already returned, so only follow and unfollow clicks
    // reach this call.
    trackEvent(listOf(trackingEvent), showList)
}
