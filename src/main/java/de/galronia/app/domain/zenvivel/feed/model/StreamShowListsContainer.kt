/*
 * Read-only view of the live, upcoming and recorded show lists, implemented by StreamShowsAndPosts
 * and StreamsFeed.
 */
package de.galronia.app.domain.zenvivel.feed.model

import de.galronia.app.domain.zenvivel.common.model.Show

interface StreamShowListsContainer {
    val liveShows: List<Show.Live>
    val upcomingShows: List<Show.Upcoming>
    val recordedShows: List<Show.Recorded>
}
