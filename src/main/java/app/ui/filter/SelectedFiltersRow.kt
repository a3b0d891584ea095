/*
 * Renders every selected filter in the state as a chip inside a FlowRow and accumulates their
 * widths into a shared float state. Each chip's OnCoordinatesOffset adds its full width plus
 * spacing on every global positioning callback and never subtracts an earlier amount.
 */
package app.ui.filter

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import de.galronia.app.search.filter.compose.SelectedFilterChip
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFilterUiModel

/**
 * Selected filters flow wrapper.
 */
class SelectedFiltersRow(
    private val filtersState: FiltersScreenUiState.WithFilters,
    private val onRemove: (SelectedFilterUiModel) -> Unit,
    private val horizontalSpacing: Float,
    private val widthState: MutableFloatState,
) : @Composable FlowRowScope.() -> Unit {
    /**
     * Renders the selected filters flow.
     */
    @Composable
    override fun invoke(flowRowScope: FlowRowScope) {
        // remember is called inside the loop, so each tracker is tied to the chip's position in
        // the composition and keyed only on horizontalSpacing. For example, an 80 px chip with
        // spacing 8 adds 88 each time it is positioned, so two callbacks add 176.
        for (filter in filtersState.selectedFilterUiModels) {
            SelectedFilterChip(
                showRemoveActionIcon = filtersState is FiltersScreenUiState.WithFilters.Complete,
                model = filter,
                onClick = onRemove,
                modifier = Modifier.onGloballyPositioned(
                    remember(horizontalSpacing) {
                        OnCoordinatesOffset(
                            horizontalSpacing,
                            widthState,
                        )
                    },
                ),
            )
        }
    }
}
