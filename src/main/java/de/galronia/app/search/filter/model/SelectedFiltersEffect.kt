/*
 * Describes two effects on selected filters. Both carry the updated facet group and selection
 * models plus the chosen group, and Retry also carries the current search query.
 */
package de.galronia.app.search.filter.model

import de.galronia.app.domain.search.result.model.SearchResultQuery

sealed class SelectedFiltersEffect {
    data class UpdateSelectedFilters(
        val updatedFacetGroupUiModelAndSelectedFilterUiModels: FacetGroupUiModelAndSelectedFilterUiModels,
        val selectedGroupUiModel: FilterGroupUiModel
    ) : SelectedFiltersEffect()

    data class Retry(
        val currentSearchQuery: SearchResultQuery,
        val updatedFacetGroupUiModelAndSelectedFilterUiModels: FacetGroupUiModelAndSelectedFilterUiModels,
        val selectedGroupUiModel: FilterGroupUiModel,
    ) : SelectedFiltersEffect()
}
