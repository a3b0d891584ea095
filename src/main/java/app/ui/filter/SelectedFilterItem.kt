/*
 * Renders one selected filter chip per lazy list index and keeps a shared float state holding the
 * chips' summed widths. Each chip has an OnCoordinatesPosition that adds only the change in its
 * width plus spacing whenever it is positioned. Repeated layouts of the same chip therefore do not
 * keep growing the total.
 */
package app.ui.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import de.galronia.app.search.filter.compose.SelectedFilterChip
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import kotlinx.collections.immutable.ImmutableList

class SelectedFilterItem(
    private val filters: ImmutableList<SelectedFilterUiModel>,
    private val filtersState: FiltersScreenUiState.WithFilters,
    private val onRemove: (SelectedFilterUiModel) -> Unit,
    private val spacing: Float,
    private val widthState: MutableFloatState,
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * Renders the selected filter chip at the given index.
     */
    @Composable
    override fun invoke(lazyColumnItemScope: LazyItemScope, index: Int) {
        val model = filters[index]

        // The remove icon shows only in the Complete state. Because remember is keyed on spacing,
        // one tracker and its addedWidth survive recompositions of this item. For example, a 90 px
        // chip with spacing 12 adds 102 when first positioned; if it later lays out at 100 px, it
        // adds only 10 more.
        SelectedFilterChip(
            showRemoveActionIcon = filtersState is FiltersScreenUiState.WithFilters.Complete,
            model = model,
            onClick = onRemove,
            modifier = Modifier.onGloballyPositioned(
                remember(spacing) { OnCoordinatesPosition(spacing, widthState) },
            ),
        )
    }
}
