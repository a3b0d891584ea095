/*
 * Turns a filter group UI model into the complete, initial selection state of its filter screen.
 * Standard groups map directly. Combined groups map each of their nested standard groups the same
 * way and collect them by key in sorted order. Every resulting state starts with submission
 * disabled. Clearing is enabled only when at least one filter is already selected. The companion
 * helpers choose a color or text selection model from the group's value and the number of its text
 * filters.
 */
package app.callbacks

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList

class FilterGroupMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<FilterGroupUiModel, FilterSelectionUiState>(defaultDispatcher) {

    override suspend fun mapItem(input: FilterGroupUiModel): FilterSelectionUiState = when (input) {
        is FilterGroupUiModel.Standard -> input.toCompleteState()
        is FilterGroupUiModel.Combined -> with(input) {
            // toSortedMap orders the entries by the keys' natural order, so the combined state
            // lists its groups in the same order whatever order the input map iterates in.
            val filters = groups.mapValues { (_, groups) ->
                groups.map { it.toCompleteState() }.toPersistentList()
            }.toSortedMap().toImmutableMap()
            // The fourth argument is true as soon as any nested group has a selected filter. The
            // selection starts at index 0 with WOMEN, and its groups are looked up in the map,
            // which yields null if the input has no WOMEN entry. The final argument starts empty.
            FilterSelectionUiState.Combined.Complete(
                title,
                value,
                false,
                filters.values.flatten().any { it.isClearSelectedFiltersEnabled },
                this,
                filters,
                IndexedValue(0, FilterGroupUiModel.Combined.Gender.WOMEN),
                filters[FilterGroupUiModel.Combined.Gender.WOMEN],
                "",
            )
        }
    }

    companion object {
        /**
         * Selected and original selection models are built from the same list, so a fresh state
         * differs in nothing from its original. For example, three filters with one selected give
         * clearing enabled; none selected gives it disabled.
         */
        private fun FilterGroupUiModel.Standard.toCompleteState() =
            FilterSelectionUiState.Standard.Complete(
                title = title,
                value = value,
                isClearSelectedFiltersEnabled = filterUiModels.count { it.isSelected } > 0,
                filterGroupUiModel = this@toCompleteState,
                isSubmissionEnabled = false,
                selectedFilterUiModel = filterUiModels.toSelectionModel(this@toCompleteState),
                originalFilterSelectionUiModel = filterUiModels.toSelectionModel(this@toCompleteState),
            )

        /**
         * Maps the filters of a group to its selection model: color filters for the
         * color family group, text filters (searchable from 20 entries on) otherwise.
         */
        private fun List<FilterUiModel>.toSelectionModel(group: FilterGroupUiModel.Standard): FilterSelectionUiModel =
            if (group.value == "COLOR_FAMILY") {
                // Only Color instances are kept; any text filter in this group is dropped.
                filterIsInstance<FilterUiModel.Color>().toImmutableList()
                    .let(FilterSelectionUiModel::Color)
            } else {
                // Only Text instances are kept, so color filters in a non-color group are dropped
                // before the size check.
                val selection = filterIsInstance<FilterUiModel.Text>().toImmutableList()
                when {
                    // Exactly 20 text filters already get the searchable variant, while 19 do not.
                    // With an empty search term, every filter starts visible, so both lists are
                    // the same.
                    selection.size >= 20 -> FilterSelectionUiModel.Text.WithSearch(
                        filterUiModels = selection,
                        searchTerm = "",
                        visibleFilterUiModels = selection,
                    )
                    else -> FilterSelectionUiModel.Text.WithoutSearch(filterUiModels = selection)
                }
            }
    }
}
