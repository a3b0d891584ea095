/*
 * Pairs one facet group with the selected filter groups, which may be null.
 */
package de.galronia.app.search.result.mapper.model

import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.SearchFilterGroup

data class FacetGroupAndSelectedFilters(
    val selectedFilters: List<SearchFilterGroup>?,
    val facetGroup: FacetGroup,
)
