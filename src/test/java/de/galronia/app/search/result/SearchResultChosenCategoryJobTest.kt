/*
 * Opens results for "für", waits for them and taps the chip whose model is selected, found by its
 * label. It then checks that the applied query is still the same object.
 */
package de.galronia.app.search.result

import de.galronia.app.KoinStoppedTest
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.search.result.model.SearchResultUiState
import org.junit.Assert.assertSame
import org.junit.Test

/** A tap on the category chip already chosen ("everywhere" at first) leaves the results' query as it is. */
class SearchResultChosenCategoryJobTest : KoinStoppedTest() {
    @Test
    fun tappingTheChosenCategoryChipKeepsTheQuery() {
        val (controller, screen) = openResults("für")
        val viewModel = screen.getSearchResultViewModel()
        val results = await { viewModel.uiState.value as? SearchResultUiState.WithResults }
        val query = viewModel.appliedQuery.value
        // This lays the screen out so clickText can find the chip.
        de.galronia.app.Screen.visibleText(screen.requireView())
        clickText(screen.requireView(), results.searchResultsUiModel.categoryFilterUiModels!!.single { it.isSelected }.label)
        idle()
        // assertSame checks identity, so even a newly built but equal query fails the test.
        assertSame(query, viewModel.appliedQuery.value)
        controller.pause().stop().destroy()
    }
}
