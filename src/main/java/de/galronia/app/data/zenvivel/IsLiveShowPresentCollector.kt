package de.galronia.app.data.zenvivel

import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives [StreamShowsAndPosts] values, checks whether the live shows are not empty
 * and propagates the result downstream.
 */
internal class IsLiveShowPresentCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<StreamShowsAndPosts> {
    /**
     * An empty liveShows list emits false. Equal consecutive results are passed on unchanged.
     */
    override suspend fun emit(value: StreamShowsAndPosts) =
        collector.emit(value.liveShows.isNotEmpty())
}
