/*
 * Turns each of the four search click events into a "search_request" tracking event with the sent
 * term, the typed term, the term origin and the location. Every when here is an expression without
 * an else branch, so a new event kind fails to compile until each of them handles it.
 */
package app.search.tracking

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.SearchPropertyKey
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.app.search.model.SearchOrigin

class SearchLorroLioMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<SearchLorroLioEvent, TrackingEvent>(defaultDispatcher) {
    /**
     * The typed term exists only for a suggestion click. Other kinds yield null there, and the
     * final filter removes null entries, so their events carry no TERM_TYPED key. The location
     * comes from the origin's value for every click type.
     */
    override suspend fun mapItem(event: SearchLorroLioEvent): TrackingEvent =
        TrackingEvent(
            name = "search_request",
            params = mapOf(
                // The event names the term by kind: a navigation suggestion sends its name.
                SearchPropertyKey.TERM_SENT.value to when (event) {
                    is SearchLorroLioEvent.SuggestionClicked -> event.termSent
                    is SearchLorroLioEvent.SearchClicked -> event.termSent
                    is SearchLorroLioEvent.NavigationSuggestionClicked -> event.name
                    is SearchLorroLioEvent.ProductSearchClicked -> event.termSent
                },
                SearchPropertyKey.TERM_TYPED.value to (event as? SearchLorroLioEvent.SuggestionClicked)?.termTyped,
                SearchPropertyKey.TERM_SENT_ORIGIN.value to if (event.origin == SearchOrigin.HISTORY) {
                    "history"
                } else {
                    // Reached only when the search did not come from the history, which wins for
                    // every click type. A suggestion of origin BRAND gives "suggested | brand".
                    when (event) {
                        is SearchLorroLioEvent.SearchClicked, is SearchLorroLioEvent.ProductSearchClicked -> "typed"
                        is SearchLorroLioEvent.SuggestionClicked ->
                            "suggested | %s".format(event.suggestedOrigin.name.lowercase())
                        is SearchLorroLioEvent.NavigationSuggestionClicked -> "suggested"
                    }
                },
                EventPropertyKey.LOCATION.value to event.origin.value
            ).filterValues { it != null }.mapValues { it.value!! }
        )
}
