package ym

import app.callbacks.FilterUiModelToSearchFilterMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import mapping.MappingLambda
import rr.b_2

class SelectedFilterMapper(val filterUiModelToSearchFilterMapper: FilterUiModelToSearchFilterMapper) :
    SearchFilterMapper {
    override suspend fun map(values: List<FilterGroupUiModel>): Any? {
        // Only selected filters survive; combined groups flatten every map entry, and group order
        // is kept.
        val selectedFilters = values.flatMap { model ->
            when (model) {
                is FilterGroupUiModel.Combined -> {
                    model.filterGroups.values.flatMap { i ->
                        i.flatMap { filter -> filter.filters.collectSelectedFilters() }
                    }
                }
                is FilterGroupUiModel.Standard -> {
                    model.filters.collectSelectedFilters()
                }
            }
        }

        // An empty selection is still handed to mapValid.
        return filterUiModelToSearchFilterMapper.mapValid(selectedFilters, MappingLambda(2))
    }

    /**
     * Keeps the receiver's iteration order; yields an empty list when nothing is selected.
     */
    private fun b_2<FilterUiModel>.collectSelectedFilters(): List<FilterUiModel> {
        return buildList {
            this@collectSelectedFilters.forEach { filter ->
                if (filter.isSelected) add(filter)
            }
        }
    }
}
