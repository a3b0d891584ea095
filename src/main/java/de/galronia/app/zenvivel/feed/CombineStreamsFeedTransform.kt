/*
 * Builds the feed and following-state pair that CombineStreamsFeedFlow consumes. It reads only the
 * feed from its three inputs.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import de.galronia.app.zenvivel.feed.model.UserInformation

/**
 * Pairs the StreamsFeed with the following states of the creators of all its shows.
 */
internal class CombineStreamsFeedTransform(
    private val viewModel: StreamsFeedViewModel
) : suspend (
    StreamsFeed,
    UserInformation,
    Unit) ->
Pair<StreamsFeed,
        Map<String, FollowingState>?> {
    /**
     * userInformation and manualRefresh are not read here. The map is whatever the view model
     * returns, including null.
     */
    override suspend fun invoke(feed: StreamsFeed, userInformation: UserInformation, manualRefresh: Unit) =
        feed to viewModel.getStreamersFollowingStateMapOrNull(
            buildList {
                // Ids are gathered from live, upcoming and recorded shows in that order, and
                // duplicates are kept: a creator with two shows appears twice in the list.
                addAll(feed.liveShows.map { it.creator.id })
                addAll(feed.upcomingShows.map { it.creator.id })
                addAll(feed.recordedShows.map { it.creator.id })
            }
        )
}
