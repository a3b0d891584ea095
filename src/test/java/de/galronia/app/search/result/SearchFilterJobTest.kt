package de.galronia.app.search.result

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.KoinStoppedTest
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFiltersEffect
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.search.search.domain.model.FilterParameterKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import de.galronia.app.data.tracking.awaitEvent
import de.galronia.app.data.tracking.recordAmplitudeEvents
import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SortingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import de.galronia.app.Screen

/**
 * Filters and sort: on the result screen the filter button opens the filter sheet with the
 * result's filter groups; a chosen filter, applied, reloads the results with it. A sort option from
 * the sort sheet reloads the results in that order.
 */
class SearchFilterJobTest : KoinStoppedTest() {
    @Test
    fun filterSheetListsTheGroupsAndAnAppliedFilterNarrowsTheResults() {
        val (controller, screen) = openResults("für")
        val viewModel = screen.getSearchResultViewModel()
        await { (viewModel.uiState.value as? SearchResultUiState.WithResults)?.takeIf { it.searchResultsUiModel.totalHits == 2 } }
        val button = node(screen.requireView()) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("Filter") } == true }!!
        generateSequence(button) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val groups = await { screen.filterGroupViewModel.uiStateFlow.value as? FiltersScreenUiState.WithFilters.Complete }
        val brand = groups.filterGroupUiModels.single { it.title == "Marke" } as FilterGroupUiModel.Standard
        assertEquals(setOf("Kochwerk", "Lumen Skin"), brand.options.map { it.value }.toSet())

        // the group's selection screen: choose "Kochwerk" and apply it to the filter screen
        val selection = GlobalContext.get().get<FilterSelectionViewModel>()
        selection.updateFilterSelectionUiState(groups, brand.value)
        await { selection.readOnlyUiStateFlow.value.filterGroupUiModel }
        selection.onFilterSelected(brand.options.single { it.value == "Kochwerk" })
        await { selection.readOnlyUiStateFlow.value.takeIf { it.isSubmissionEnabled } }
        var effect: SelectedFiltersEffect? = null
        CoroutineScope(Dispatchers.Unconfined).launch { effect = selection.selectionFlow.first() }
        selection.handleApplyFilterSelection()
        await { effect as? SelectedFiltersEffect.UpdateSelectedFilters }
        screen.filterGroupViewModel.updateSelectedFilters(effect as SelectedFiltersEffect.UpdateSelectedFilters, viewModel.appliedQuery.value!!)
        await { (screen.filterGroupViewModel.uiStateFlow.value as? FiltersScreenUiState.WithFilters.Complete)?.takeIf { it.totalProductsFilteredCount == 1 } }
        // the sheet's filter screen shows the chosen brand as a selected-filter chip (with its remove icon)
        val sheet = await { ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { Screen.visibleText(it.window!!.decorView) }.takeIf { "Kochwerk" in it } }
        assertTrue(sheet.toString(), "Lumen Skin" !in sheet)

        // "show results": the sheet reloads the result list with the brand filter
        screen.filterGroupViewModel.onApplyClicked()
        val filtered = await {
            (viewModel.uiState.value as? SearchResultUiState.WithResults)?.searchResultsUiModel?.takeIf { it.totalHits == 1 }
        }
        assertEquals(listOf("Keramik-Bratpfanne 28 cm"), filtered.productItemUiModels.map { it.name })
        assertTrue(viewModel.appliedQuery.value!!.filters!!.any { it.filterKey == FilterParameterKey.BRAND_FILTER && it.value == "Kochwerk" })
        controller.pause().stop().destroy()
    }

    @Test
    fun sortOptionReordersTheResults() {
        val (controller, screen) = openResults("für")
        val viewModel = screen.getSearchResultViewModel()
        val all = await { viewModel.uiState.value as? SearchResultUiState.WithResults }.searchResultsUiModel
        assertEquals(listOf("Keramik-Bratpfanne 28 cm", "Hyaluron-Serum 30 ml"), all.productItemUiModels.map { it.name })

        val events = recordAmplitudeEvents(GlobalContext.get().get())
        // the sort sheet's option row hands its sort type to the fragment's sort handler
        SearchResultSortHandler(screen)(SortingType.PRICE_ASCENDING)
        val sorted = await {
            (viewModel.uiState.value as? SearchResultUiState.WithResults)?.searchResultsUiModel
                ?.takeIf { it.appliedSortingUiModel == SortAttributeUiModel.PRICE_ASCENDING }
        }
        assertEquals(listOf("Hyaluron-Serum 30 ml", "Keramik-Bratpfanne 28 cm"), sorted.productItemUiModels.map { it.name })
        // the screen takes the view model's sort event, after which the sort is tracked
        assertEquals("sort_options_list", awaitEvent(events, "search_sort").eventProperties!!["location"])
        controller.pause().stop().destroy()
    }
}
