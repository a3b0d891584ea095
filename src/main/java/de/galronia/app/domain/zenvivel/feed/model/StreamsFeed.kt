/*
 * Aggregates a full streams feed of the three show lists, posts, creators and a
 * product-to-stream-id lookup, and exposes the show lists through StreamShowListsContainer for
 * code that needs only those.
 */
package de.galronia.app.domain.zenvivel.feed.model

import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator

data class StreamsFeed(
    override val liveShows: List<Show.Live>,
    override val upcomingShows: List<Show.Upcoming>,
    override val recordedShows: List<Show.Recorded>,
    val posts: List<Post>,
    /**
     * Maps each product to the id of its stream.
     */
    val productToStreamIdMap: Map<Product, String>,
    val creators: List<Creator>
) : StreamShowListsContainer
