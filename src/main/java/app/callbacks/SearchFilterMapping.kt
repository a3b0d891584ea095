/*
 * Builds a SearchFilter from a raw value and a facet group, choosing the FilterParameterKey that
 * matches the group.
 */
package app.callbacks

import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter

interface SearchFilterMapping {
    fun toSearchFilter(value: String, facetGroupName: FacetGroupName): SearchFilter = when {

        // This value is checked before the group and wins over it. It always becomes the price
        // reduction key with the value "true".
        value == "HAS_PRICE_REDUCTION" -> SearchFilter(
            filterKey = FilterParameterKey.HAS_PRICE_REDUCTION_FILTER,
            value = "true"
        )

        else -> {
            // A key matches when its name, after removing a leading SIZE_FAMILY_, equals the group
            // name plus "_FILTER". For group X, both X_FILTER and SIZE_FAMILY_X_FILTER match, and
            // the first one in declaration order is used. If no key matches, first throws
            // NoSuchElementException.
            val filterId =
                FilterParameterKey.entries.first { it.name.removePrefix("SIZE_FAMILY_") == facetGroupName.name + "_FILTER" }
            SearchFilter(
                filterKey = filterId,
                value = value
            )
        }
    }
}
