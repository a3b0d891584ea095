/*
 * Collects streamsFeedFlow, passed through a_2.i, into FeedStreamsCollector, which fills the show
 * processors.
 */
package de.galronia.app.zenvivel.feed

internal suspend fun StreamsFeedViewModel.updateProcessorsModelsBody() {
    kotlinx.coroutines.flow.a_2.i(streamsFeedFlow)
        .collect(FeedStreamsCollector(this@updateProcessorsModelsBody))
}
