/*
 * Bundles the three show lists with posts, and its recorded shows are the source of SKUs for
 * product loading.
 */
package de.galronia.app.domain.zenvivel.feed.model

import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.zenvivel.common.model.Show

data class StreamShowsAndPosts(
    override val liveShows: List<Show.Live>,
    val posts: List<Post>,
    override val upcomingShows: List<Show.Upcoming>,
    override val recordedShows: List<Show.Recorded>
) : StreamShowListsContainer
