/*
 * Tracks the creator follow, then sends a follow event for the streamer's profile id.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.common.model.FeedShowUiModel

suspend fun StreamsFeedViewModel.onStreamerFollowSuccess(feedShow: FeedShowUiModel) {
        trackCreatorFollow(feedShow)
        sendStreamerFollowEvent(feedShow.profile.id)
    }
