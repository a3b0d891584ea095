/*
 * Passes the live and recorded show lists of each emitted streams feed to the two matching
 * processors on the view model.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import kotlinx.coroutines.flow.FlowCollector

internal class FeedStreamsCollector(private val viewModel: StreamsFeedViewModel) :
    FlowCollector<StreamsFeed> {
    override suspend fun emit(value: StreamsFeed) {
        viewModel.liveShowsProcessor.setDomainModels(value.liveShows)
        viewModel.recordedShowsProcessor.setDomainModels(value.recordedShows)
    }
}
