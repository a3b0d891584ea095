/*
 * Builds a streams feed from shows, posts and creator suggestions fetched through repositories the
 * implementer supplies. toFeed loads the shows' streams, maps products to stream ids, then lists
 * show items before post items, putting suggestions first when they have accounts.
 */
package de.galronia.app.domain.zenvivel.util

import de.galronia.app.domain.zenvivel.common.model.Show

interface StreamShowsAndPostsToStreamsFeedConverter {

    val showRepository: ShowRepository
    val postRepository: PostRepository
    val productRepository: ProductRepository

    suspend fun toFeed(shows: List<Show>): List<StreamFeedItem> {

        val streams = showRepository.getStreams(
            shows.map { it.streamId }
        ).map { it.stream }

        val posts = getPosts()
        val creatorsSuggestions = getCreatorsSuggestions()
        val productToStreamIdMap = getProductToStreamIdMap(streams)

        val feedItems = mutableListOf<StreamFeedItem>()
        // Shows go before posts, and both use the same product-to-stream map.
        feedItems.addAll(shows.asStreamFeedItems(productToStreamIdMap, streams))
        feedItems.addAll(posts.asStreamFeedItems(productToStreamIdMap))

        // Creator suggestions are shown first, but only when there are accounts to suggest
        creatorsSuggestions?.let {
            if (it.accounts.isNotEmpty()) {
                feedItems.add(
                    0,
                    element = CreatorSuggestionsStreamFeedItems(it)
                )
            }
        }
        return feedItems
    }

    suspend fun getProductToStreamIdMap(streams: List<Stream>): Map<String, String> {
        // Streams with null productIds are dropped and the rest flattened into one id list, so
        // every product is fetched in a single repository call.
        val products = streams
            .mapNotNull { it.productIds }
            .flatten()
            .let { productRepository.getProducts(it) }

        return ProductExtensions.getProductToStreamIdMap(products, streams)
    }

    suspend fun getPosts(): PostsConnection = postRepository.getPosts()

    suspend fun getCreatorsSuggestions(): WhoToFollowUserSuggestions? =
        postRepository.getCreatorsSuggestions()
}
