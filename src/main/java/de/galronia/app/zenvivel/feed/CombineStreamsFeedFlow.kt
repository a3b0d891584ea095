/*
 * Turns a flow of feed and following-state pairs into a flow of triples that also carry the
 * products per upcoming show. Collecting it collects the source, routing each pair through a
 * CombineStreamsFeedCollector that calls the view model.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombineStreamsFeedFlow(
    private val source: Flow<Pair<StreamsFeed, Map<String, FollowingState>?>>,
    private val viewModel: StreamsFeedViewModel
): Flow<Triple<StreamsFeed, Map<Show.Upcoming, ProductsAndIsVoucherEnabled>, Map<String, FollowingState>?>> {
    override suspend fun collect(
        collector: FlowCollector<Triple<StreamsFeed, Map<Show.Upcoming, ProductsAndIsVoucherEnabled>, Map<String, FollowingState>?>>
    ) {
        // A new collector is built on every collect call and bound to that caller's collector, so
        // separate collections never share a downstream target.
        val productsCollector = CombineStreamsFeedCollector(collector, viewModel)
        source.collect(productsCollector)
    }
}
