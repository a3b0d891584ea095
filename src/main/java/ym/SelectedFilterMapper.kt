/*
 * Gathers every selected filter from the filter groups and hands them to
 * FilterUiModelToSearchFilterMapper.mapValid to produce search filters. A Combined group is
 * flattened through every list in its filterGroups values, while a Standard group contributes its
 * own filters directly. The selected filters keep their group order, and an empty input gives
 * mapValid an empty list.
 */
package ym

import app.callbacks.FilterUiModelToSearchFilterMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.search.search.domain.model.SearchFilter

class SelectedFilterMapper(val filterUiModelToSearchFilterMapper: FilterUiModelToSearchFilterMapper) :
    SearchFilterMapper {
    override suspend fun map(values: List<FilterGroupUiModel>): List<SearchFilter> {
        val selectedFilters = values.flatMap { model ->
            when (model) {
                is FilterGroupUiModel.Combined -> {
                    // Each value of filterGroups is a list whose entries carry their own filters,
                    // so there are two levels to flatten.
                    model.filterGroups.values.flatMap { i ->
                        i.flatMap { filter -> filter.filters.collectSelectedFilters() }
                    }
                }
                is FilterGroupUiModel.Standard -> {
                    model.filters.collectSelectedFilters()
                }
            }
        }

        // The callback passed to mapValid ignores both of its arguments, so whatever mapValid
        // reports through it is dropped.
        return filterUiModelToSearchFilterMapper.mapValid(selectedFilters) { _, _ -> }
    }

    /**
     * Keeps only the filters with isSelected set, in their original order; for example, selections
     * [false, true, true] keep the last two.
     */
    private fun List<FilterUiModel>.collectSelectedFilters(): List<FilterUiModel> {
        return buildList {
            this@collectSelectedFilters.forEach { filter ->
                if (filter.isSelected) add(filter)
            }
        }
    }
}
