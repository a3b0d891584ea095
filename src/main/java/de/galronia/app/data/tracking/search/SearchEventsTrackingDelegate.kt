/*
 * Turns search interactions (sort changes, filter applies and search suggestions) into
 * TrackingEvent objects and hands them to trackingEventLogger. Sort events are built here from a
 * mapped sort value, while filter and suggestion events are built entirely by injected mappers.
 * All methods suspend, so each mapping and logging call runs inside the caller's coroutine.
 */
package de.galronia.app.data.tracking.search

import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.SearchPropertyKey
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.search.search.domain.model.SortingType
import logging.Logger2
import app.search.tracking.FilterApplyTrackingMapper
import app.search.tracking.SearchLorroLioMapper
import app.search.tracking.SortingTypeTrackingMapper
import tracking2.TrackingService

/**
 * The logger is exposed as an override so that EventsTracker can use the same instance.
 */
internal class SearchEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val sortingTypeToSortingTypeTrackingValueMapper: SortingTypeTrackingMapper,
    private val searchLorroLioEventToSearchRequestTrackingEventMapper: SearchLorroLioMapper,
    private val filterApplyTrackingInformationToTrackingEventMapper: FilterApplyTrackingMapper,
) : TrackingService, EventsTracker {

    /**
     * A mapping failure is logged together with the offending sorting type and then rethrown.
     * Because of this, the caller fails and no sort event is sent.
     */
    suspend fun SortingType.toTrackingValueName(): String = try {
        sortingTypeToSortingTypeTrackingValueMapper.map(this)
    } catch (tr: Throwable) {
        Logger2.e(tr, "Couldn't map to sorting type tracking value name: $this.")
        throw tr
    }

    /**
     * The sort value is mapped while the property map is being built, so a mapping exception stops
     * logTrackingEvent from being reached. The location property is always "sort_options_list".
     */
    override suspend fun trackSortingChange(sortingType: SortingType) {
        trackingEventLogger.logTrackingEvent(
            TrackingEvent(
                "search_sort",
                mapOf(
                    SearchPropertyKey.SORT.value to sortingType.toTrackingValueName(),
                    EventPropertyKey.LOCATION.value to "sort_options_list",
                ),
            ),
        )
    }

    /**
     * Delegates both mapping and logging to the shared mapAndLogEvent helper.
     */
    override suspend fun trackFilterApply(trackingInformation: FilterApplyTrackingInformation) {
        mapAndLogEvent(filterApplyTrackingInformationToTrackingEventMapper, trackingInformation)
    }

    /**
     * Unlike sorting, mapper exceptions are not caught or logged here. They propagate straight to
     * the caller.
     */
    override suspend fun trackSearchSuggestion(trackingEvent: SearchLorroLioEvent) {
        val mappedTrackingEvent = searchLorroLioEventToSearchRequestTrackingEventMapper.map(trackingEvent)
        trackingEventLogger.logTrackingEvent(mappedTrackingEvent)
    }
}
