package filter

import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.search.search.domain.model.FacetGroupOption
import de.galronia.search.search.domain.model.SearchFilterGroupOption

/**
 * What the filter group mappers share (used by CheckListFilterGroupUiModelMapper): the
 * result count label of an option and whether an option is among the applied filters.
 */
interface FilterMatcher {
    fun formatCount(count: Int): String = "($count)"

    fun hasMatchingGroup(option: FacetGroupOption, selectedOptions: List<SearchFilterGroupOption>): Boolean =
        selectedOptions.any { it.value == option.value }
}

/** How many of these filter options are selected. */
fun List<FilterUiModel>.countSelectedFilters(): Int = count { it.isSelected }
