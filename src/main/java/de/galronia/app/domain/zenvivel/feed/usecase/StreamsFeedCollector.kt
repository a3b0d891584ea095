package de.galronia.app.domain.zenvivel.feed.usecase

import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that transforms the emitted StreamShowsAndPosts to StreamsFeed and emits it.
 *
 * @property collector The downstream flow collector to emit StreamsFeed to.
 * @property transformer Source of the products, posts and creator suggestions added to the StreamsFeed.
 */
class StreamsFeedCollector(
    private val collector: FlowCollector<StreamsFeed>,
    private val transformer: StreamsFeedSource
) : FlowCollector<StreamShowsAndPosts> {

    override suspend fun emit(value: StreamShowsAndPosts) {
        val streams = value

        // Fetching required data from the emitted value and the transformer
        val liveShows = streams.liveShows
        val upcomingShows = streams.upcomingShows
        val recordedShows = streams.recordedShows
        // These three suspending lookups run one after another on every emission, so posts and
        // suggestions are fetched again for each upstream value.
        val productToStreamIdMap = transformer.getProductByStreamIdMap(streams)
        val posts = transformer.getPosts()
        val creatorsSuggestions = transformer.getCreatorsSuggestions()

        // Creating the final feed to emit.
        val feed = StreamsFeed(
            liveShows = liveShows,
            upcomingShows = upcomingShows,
            recordedShows = recordedShows,
            posts = posts,
            productToStreamIdMap = productToStreamIdMap,
            creators = creatorsSuggestions
        )

        // Reached only if all three lookups succeed; an exception from any of them propagates and
        // no feed is emitted for this value.
        collector.emit(feed)
    }
}
