package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: nothing runs until collected, and every collect call starts its own collection of
 * upstream.
 */
class StreamsFeedViewModelSpecialMap2(
    val upstream: StreamsFeedViewModelSpecialMap1,
    val model: StreamsFeedViewModel
) : Flow<UserInformation> {

    // Collects the upstream flow through a collector that maps each value to UserInformation
    override suspend fun collect(collector: FlowCollector<UserInformation>) {
        upstream.collect(StreamsFeedViewModelSpecialMap2Collector(collector, model))
    }
}
