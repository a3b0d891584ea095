/*
 * Locates a show by ID in a container's live, upcoming and recorded lists. It reports the show's
 * 1-based position together with the size of the list it was found in.
 */
package app.tracking.streaming2

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowListsContainer
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation

interface ShowListFinder<StreamingShowListModel : StreamShowListsContainer> {
    fun StreamingShowListModel.findShowInContainer(id: String): ShowListStreamingTrackingEventInformationAndCount? {
        // Lists are searched in this order; the first match wins
        return findShowWithCount(id, liveShows)
            ?: findShowWithCount(id, upcomingShows)
            ?: findShowWithCount(id, recordedShows)
    }

    companion object {
        /**
         * Returns null when no show has the ID, including for an empty list; if the ID repeats,
         * only the first occurrence counts.
         */
        fun findShowWithCount(id: String, shows: List<Show>): ShowListStreamingTrackingEventInformationAndCount? {
            return shows
                .withIndex()
                .firstOrNull { showIndexedValue ->
                    showIndexedValue.value.id == id
                }
                ?.let { showIndexedValue ->
                    val show = showIndexedValue.value
                    // Converts the zero-based index to a position starting at 1: a match at index
                    // 2 of a 5-show list gives position 3.
                    val showIndex = showIndexedValue.index + 1
                    val showList = StreamingTrackingEventInformation.ShowList(show, showIndex)
                    // The count is the size of the matching list only, not the total across all
                    // three lists; in the example above it is 5.
                    ShowListStreamingTrackingEventInformationAndCount(showList, shows.size)
                }
        }
    }
}
