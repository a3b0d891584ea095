/*
 * Builds the "search_filter_apply" tracking event from filter-apply information. mapItem sets a
 * location, which is the submit button for a final apply or the key of the one facet group for a
 * single apply. It then adds one property per supported filter key, holding the values chosen
 * under that key. getFilterValues gathers those values and returns null when none match, so the
 * closing filterValues and mapValues steps keep only the filter keys that were actually used. The
 * dispatcher is only passed on to BaseMapper.
 */
package app.search.tracking

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.SearchPropertyKey
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import de.galronia.search.search.domain.model.FilterParameterKey

class FilterApplyTrackingMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<FilterApplyTrackingInformation, TrackingEvent>(defaultDispatcher) {
    /**
     * A final apply and a single apply get the same filter properties and differ only in the
     * location value. A single apply whose facet group has no branch below throws instead of
     * producing an event.
     */
    override suspend fun mapItem(from: FilterApplyTrackingInformation): TrackingEvent =
        TrackingEvent(
            name = "search_filter_apply",
            params = mutableMapOf(
                EventPropertyKey.LOCATION.value to when (from) {
                    is FilterApplyTrackingInformation.Final -> "filter_submit_button"
                    // Facet groups are matched by their position in FacetGroupName
                    is FilterApplyTrackingInformation.Single -> when (from.facetGroupName.ordinal) {
                        // Ordinals 0, 6, 8, 11 and 12, and any above 15, reach the else branch and
                        // throw; for example, ordinal 3 yields FILTER_COLOR's value. Reordering or
                        // inserting FacetGroupName entries shifts these numbers and silently
                        // changes the mapping.
                        1 -> SearchPropertyKey.FILTER_BRAND
                        2 -> SearchPropertyKey.FILTER_PRODUCT_LINE
                        3 -> SearchPropertyKey.FILTER_COLOR
                        4 -> SearchPropertyKey.FILTER_SIZE
                        5 -> SearchPropertyKey.FILTER_PRICE
                        7 -> SearchPropertyKey.FILTER_ALLOY
                        9 -> SearchPropertyKey.FILTER_SHAPE_POWER
                        10 -> SearchPropertyKey.FILTER_SHOE_WIDTH
                        13 -> SearchPropertyKey.FILTER_FREE_FROM
                        14 -> SearchPropertyKey.FILTER_TEXTURE
                        15 -> SearchPropertyKey.FILTER_SKIN_TYPE
                        else -> throw IllegalArgumentException(
                            "Unsupported facet group name: ${from.facetGroupName}"
                        )
                    }.value
                },
                SearchPropertyKey.FILTER_BRAND.value to getFilterValues(
                    from,
                    FilterParameterKey.BRAND_FILTER
                ),
                SearchPropertyKey.FILTER_COLOR.value to getFilterValues(
                    from,
                    FilterParameterKey.COLOR_FAMILY_FILTER
                ),
                SearchPropertyKey.FILTER_SIZE.value to getFilterValues(
                    from,
                    FilterParameterKey.SIZE_FILTER
                ),
                SearchPropertyKey.FILTER_PRICE.value to getFilterValues(
                    from,
                    FilterParameterKey.PRICE_FILTER
                ),
                SearchPropertyKey.FILTER_PRODUCT_LINE.value to getFilterValues(
                    from,
                    FilterParameterKey.PRODUCT_LINE_FILTER
                ),
                SearchPropertyKey.FILTER_ALLOY.value to getFilterValues(
                    from,
                    FilterParameterKey.ALLOY_FILTER
                ),
                SearchPropertyKey.FILTER_SHAPE_POWER.value to getFilterValues(
                    from,
                    FilterParameterKey.SHAPEWEAR_POWER_FILTER
                ),
                SearchPropertyKey.FILTER_SHOE_WIDTH.value to getFilterValues(
                    from,
                    FilterParameterKey.SHOE_WIDTH_FILTER
                ),
                SearchPropertyKey.FILTER_FREE_FROM.value to getFilterValues(
                    from,
                    FilterParameterKey.FREE_FROM_FILTER
                ),
                SearchPropertyKey.FILTER_TEXTURE.value to getFilterValues(
                    from,
                    FilterParameterKey.TEXTURE_FILTER
                ),
                SearchPropertyKey.FILTER_SKIN_TYPE.value to getFilterValues(
                    from,
                    FilterParameterKey.SKIN_TYPE_FILTER
                )
            ).filterValues { it != null }.mapValues { it.value!! } // TrackingEvent holds no null values
        )

    /**
     * Keeps the values of every search filter with the given key, in their original order and with
     * duplicates, so two BRAND_FILTER entries give a two-element list. An empty result becomes
     * null so that mapItem drops the key.
     */
    private fun getFilterValues(information: FilterApplyTrackingInformation, key: FilterParameterKey) = information.searchFilters
        .filter { it.filterKey == key }
        .map { it.value }
        .ifEmpty { null }
}
