package app.search.tracking

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.SearchPropertyKey
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent

class SearchLorroLioMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<SearchLorroLioEvent, TrackingEvent>(defaultDispatcher) {
    override suspend fun mapItem(event: SearchLorroLioEvent): TrackingEvent =
        TrackingEvent(
            trackingEventName = "search_request",
            data = mapOf(
                SearchPropertyKey.TERM_SENT.value to event.searchesSend,
                SearchPropertyKey.TERM_TYPED.value to event.searchesTyped,
                SearchPropertyKey.TERM_SENT_ORIGIN.value to if (event.initialScreenTrackingName == "history") {
                    "history"
                } else {
                    // Reached only when the screen name is not "history", which wins for both
                    // click types. lowercase() ignores the device locale, so a search type "BRAND"
                    // gives "suggested | brand".
                    when (event) {
                        is SearchLorroLioEvent.SearchClicked -> "typed"
                        is SearchLorroLioEvent.SuggestionClicked ->
                            "suggested | %s".format(event.suggestedSearch.searchType.lowercase())
                    }
                },
                SearchPropertyKey.RESULT_COUNT.value to event.resultsCount,
                EventPropertyKey.LOCATION.value to event.initialScreenTrackingName
            )
        )
}
