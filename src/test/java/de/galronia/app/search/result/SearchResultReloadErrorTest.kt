package de.galronia.app.search.result

import de.galronia.app.KoinStoppedTest
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.search.search.domain.model.SortingType
import org.junit.Test

/** A reload of shown results that fails (here the sort's) keeps the results and shows why they are not updated. */
class SearchResultReloadErrorTest : KoinStoppedTest() {
    @Test
    fun aFailedReloadKeepsTheResultsAndSaysWhy() {
        val (controller, screen) = openResults("für")
        val viewModel = screen.getSearchResultViewModel()
        await { viewModel.uiState.value as? SearchResultUiState.WithResults }
        // the search service can't be reached any more: the sort's reload fails
        stubs.backend.BackendStandIn.shared().stop()
        SearchResultSortHandler(screen)(SortingType.PRICE_ASCENDING)
        val failed = await { viewModel.uiState.value as? SearchResultUiState.WithResults.Error }
        val message = screen.getString(failed.messageRes)
        await { de.galronia.app.Screen.visibleText(screen.requireView()).takeIf { message in it && "Keramik-Bratpfanne 28 cm" in it } }
        controller.pause().stop().destroy()
    }
}
