/*
 * Models a filter application for tracking as one of two variants, and both variants expose the
 * applied search filters through a shared property.
 */
package de.galronia.app.domain.tracking.search.model

import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.SearchFilter

sealed class FilterApplyTrackingInformation {

    abstract val searchFilters: List<SearchFilter>

    /**
     * Only Single also records a facet group name alongside the filters; Final carries just the
     * filters.
     */
    data class Single(
        val facetGroupName: FacetGroupName,
        override val searchFilters: List<SearchFilter>
    ) : FilterApplyTrackingInformation()

    data class Final(
        override val searchFilters: List<SearchFilter>
    ) : FilterApplyTrackingInformation()
}
