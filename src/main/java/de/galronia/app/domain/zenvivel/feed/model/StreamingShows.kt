/*
 * Groups the live, upcoming and recorded show lists without posts, and although its properties
 * match, it does not implement StreamShowListsContainer.
 */
package de.galronia.app.domain.zenvivel.feed.model

import de.galronia.app.domain.zenvivel.common.model.Show

data class StreamingShows(
    val liveShows: List<Show.Live>,
    val upcomingShows: List<Show.Upcoming>,
    val recordedShows: List<Show.Recorded>
)
