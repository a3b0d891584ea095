/*
 * Drives sorting through the real screens. A private click helper finds a semantics node by exact
 * text, climbs to its first clickable ancestor, invokes OnClick and idles. The test clicks the
 * sort button, then the option inside the newest dialog, and waits for the re-sorted state and the
 * button's new label.
 */
package de.galronia.app.search.result

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.KoinStoppedTest
import de.galronia.app.search.result.model.SearchResultUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The results' sort button opens the sort sheet; a picked order searches again in that order and the button names it. */
class SearchResultSortJobTest : KoinStoppedTest() {
    private fun click(root: android.view.View, text: String) {
        de.galronia.app.Screen.visibleText(root) // lays it out
        // The match is on whole text, and node gives the first match in depth-first order.
        var n: SemanticsNode? = node(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // With no match or no clickable ancestor, n becomes null and the !! throws, failing the
        // test.
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun aPickedSortOrderReordersTheResults() {
        val (controller, screen) = openResults("für")
        val viewModel = screen.getSearchResultViewModel()
        await { viewModel.uiState.value as? SearchResultUiState.WithResults }
        click(screen.requireView(), "Sort: Relevance")
        // The sort sheet is a dialog, so its option is looked up in the latest dialog's window,
        // not the fragment's view.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Price ascending")

        val sorted = await {
            (viewModel.uiState.value as? SearchResultUiState.WithResults)?.searchResultsUiModel?.takeIf { it.appliedSortingUiModel == de.galronia.app.search.result.model.SortAttributeUiModel.PRICE_ASCENDING }
        }
        assertEquals(listOf("Hyaluron-Serum 30 ml", "Keramik-Bratpfanne 28 cm"), sorted.productItemUiModels.map { it.name })
        // The applied sort is compared by its enum name.
        assertEquals("PRICE_ASCENDING", viewModel.appliedQuery.value!!.sort.toString())
        // The button's label is awaited on its own, as it may update after the state.
        await { "Sort: Price ascending" in de.galronia.app.Screen.visibleText(screen.requireView()) }
        controller.pause().stop().destroy()
    }
}
