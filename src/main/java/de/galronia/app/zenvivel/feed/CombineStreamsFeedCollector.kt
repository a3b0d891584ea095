/*
 * Acts as the middle step of the feed pipeline. It takes each feed and following-state pair, asks
 * the view model for the products keyed by upcoming show, and passes all three on as one triple.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a StreamsFeed with its following states and emits them together with the products of the upcoming shows.
 */
class CombineStreamsFeedCollector(
    private val collector: FlowCollector<Triple<StreamsFeed, Map<Show.Upcoming, ProductsAndIsVoucherEnabled>, Map<String, FollowingState>?>>,
    private val viewModel: StreamsFeedViewModel
) : FlowCollector<Pair<StreamsFeed, Map<String, FollowingState>?>> {
    override suspend fun emit(value: Pair<StreamsFeed, Map<String, FollowingState>?>) {
        val feed = value.first
        val followingStateMap = value.second

        // Runs once for each pair and suspends until the view model returns, so each triple
        // carries the products computed for that same feed.
        val productsByUpcomingShow = viewModel.getProductsAndVoucherEnabledByUpcomingShows(feed)

        // The following-state map goes third and may be null.
        return collector.emit(Triple(feed, productsByUpcomingShow, followingStateMap))
    }
}
