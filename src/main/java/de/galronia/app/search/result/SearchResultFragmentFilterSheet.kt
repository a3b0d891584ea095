package de.galronia.app.search.result

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import app.search.navigation.FilterSheetContent
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import org.koin.androidx.compose.koinViewModel

/*
 * SearchResultFragment's filter sheet (split off the fragment, left out with the filter screens:
 * FilterGroupViewModel, FilterSelectionViewModel, FilterSheetContent and the filter composables are
 * another generation that does not compile yet). The fragment's filter view model was:
 *
 *     private val filterGroupViewModel: FilterGroupViewModel by viewModel(
 *         ownerProducer = { this },
 *         parameters = { parametersOf(navArgs) }
 *     )
 */
internal object SearchResultFilterSheet {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderSearchResults(
        filterSheetVisible: MutableState<Boolean>,
        searchSheetVisible: MutableState<Boolean>,
        sheetState: SheetState,
        state: SearchResultUiState,
        navHost: NavHostController,
        columns: Int,
        spacing: Int,
        model: FilterSelectionViewModel = koinViewModel(),
        onChildIndexChanged: (Int) -> Unit,
        onClearAll: () -> Unit,
        onBack: () -> Unit,
    ) {
        // The constant key keeps this collection running across recompositions instead of
        // restarting it.
        filterGroupViewModel.effectFlow.collectAsLaunchedEffect(null) {
            when (it) {
                is FilterGroupEffect.ShowFilter -> {
                    filterSheetVisible.value = true
                }
                FilterGroupEffect.HideFilter -> filterSheetVisible.value = false
            }
        }

        // With zero columns the sheet and its content get 24dp of top padding; otherwise none.
        val topPadding = if (columns == 0) 24.dp else 0.dp

        if (filterSheetVisible.value) {
            sheetState.renderFilterSheet(
                filterSheetVisible,
                onBack,
                Modifier.padding(top = topPadding)
            ) {
                FilterSheetContent(
                    topPadding,
                    model,
                    navHost,
                    columns,
                    spacing,
                    filterSheetVisible
                )
            }
        }

        if (searchSheetVisible.value) {
            sheetState.renderFilterSheet(
                searchSheetVisible,
                onBack
            ) {
                ScreenContent(
                    modifier = Modifier,
                    uiState = state,
                    childIndexChangeListener = {
                        onChildIndexChanged(it)
                    },
                    clearAllClickedListener = onClearAll
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SheetState.renderFilterSheet(
        visible: MutableState<Boolean>?,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // Dismissing clears the visibility flag, which removes the sheet from composition, and
        // then calls onDismiss. With a null flag only onDismiss runs.
        ModalBottomSheet(
            onDismissRequest = {
                visible?.value = false
                onDismiss()
            },
            sheetState = this,
            modifier = modifier,
            sheetMaxWidth = 560.dp,
            dragHandle = null
        ) {
            content()
        }
    }
}
