/*
 * Ends the combining chain. It takes each triple from CombineStreamsFeedCollector, has the view
 * model build one StreamsFeedUiState from the feed, the following states and the products, and
 * emits that state downstream.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import kotlinx.coroutines.flow.FlowCollector

class CombineStreamsFeedUiStateCollector(
    private val collector: FlowCollector<StreamsFeedUiState>,
    private val viewModel: StreamsFeedViewModel
) : FlowCollector<Triple<StreamsFeed, Map<Show.Upcoming, ProductsAndIsVoucherEnabled>, Map<String, FollowingState>?>> {
    override suspend fun emit(value: Triple<StreamsFeed, Map<Show.Upcoming, ProductsAndIsVoucherEnabled>, Map<String, FollowingState>?>) {
        /*
            map the StreamsFeed, the following states and the products
            to a StreamsFeedUiState
        */
        val feed = value.first
        val productsWithIsVoucherEnableds = value.second
        // May be null when the view model gave no following-state map. It is passed on unchanged,
        // so the view model must handle the null.
        val followingStateMap = value.third

        // The arguments are in a different order from the triple: following states come before
        // products. Keep this order matched to the view model's parameter list when changing
        // either side.
        val uiState = viewModel.getStreamsFeedUiStateWith(
            feed,
            followingStateMap,
            productsWithIsVoucherEnableds
        )

        // Emits exactly one UI state for each triple received.
        return collector.emit(uiState)
    }
}
