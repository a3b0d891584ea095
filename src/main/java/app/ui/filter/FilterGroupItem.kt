/*
 * Supplies the content of one lazy list item per filter group index. It reads the group at that
 * index from groups and renders it with FilterGroupItem, passing the change callback straight
 * through.
 */
package app.ui.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.filter.FilterGroupItem
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Renders the filter group at the given index.
 */
class FilterGroupItemContent(
    private val groups: ImmutableList<FilterGroupUiModel>,
    private val filtersState: FiltersScreenUiState.WithFilters,
    private val onChange: (Any?) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(lazyColumnItemScope: LazyItemScope, index: Int) {
        val model = groups[index]
        // The divider is hidden only at the last index of filtersState's group list, so with 3
        // groups index 2 has none. Remove actions appear only in the Complete state.
        FilterGroupItem(
            model = model,
            showDivider = index != filtersState.filterGroupUiModels.lastIndex,
            showRemoveActions = filtersState is FiltersScreenUiState.WithFilters.Complete,
            onChange = onChange,
            modifier = lazyColumnItemScope.b(Modifier),
        )
    }
}
