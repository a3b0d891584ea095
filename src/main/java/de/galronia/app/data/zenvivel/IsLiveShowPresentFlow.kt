package de.galronia.app.data.zenvivel

import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the upstream [StreamShowsAndPosts] to whether any live show is present,
 * using [IsLiveShowPresentCollector].
 * */
internal class IsLiveShowPresentFlow(
    private val upstream: FilteringFlow<StreamShowsAndPosts>,
) : Flow<Boolean> {
    /**
     * Each upstream value becomes exactly one Boolean, and every collect call starts its own
     * upstream collection. Repeated equal results are emitted again rather than filtered out.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(
            collector = IsLiveShowPresentCollector(
                collector
            )
        )
}
