package de.galronia.app.search.result

import app.data.dynamic.ListViewTrackingSink
import de.galronia.app.KoinStoppedTest
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import de.galronia.app.search.suggestion.SearchSuggestionEventHandler
import de.galronia.app.search.suggestion.SearchSuggestionFragment
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/** The result products on screen are tracked as the search's products seen (the list view). */
class SearchResultProductsSeenJobTest : KoinStoppedTest() {
    @Test
    fun theResultProductsOnScreenAreTrackedAsSeen() {
        val sink = RecordingFake(ListViewTrackingSink::class.java)
        val (controller, suggestions) = openSuggestions()
        GlobalContext.get().loadModules(listOf(module { factory<ListViewTrackingSink> { sink.instance } }), allowOverride = true)
        SearchSuggestionEventHandler(suggestions as SearchSuggestionFragment)(SearchSuggestionExposedUiEvent.OnPerformSearchKeyAction("für"))
        val results = await { controller.get().navHost!!.childFragmentManager.fragments.lastOrNull() as? SearchResultFragment }
        // visibleText lays the screen out (Robolectric does not on its own), so the grid has its products on screen
        val seen = await { de.galronia.app.Screen.visibleText(results.requireView()); sink.called("trackListView").map { it.second.single() }.filterIsInstance<ProductVariantListView.SearchResults.Explicit>().firstOrNull() }
        assertEquals(listOf("für", 0..1, 2), listOf(seen.userQuery, seen.currentRange, seen.totalItemsCount))
        assertEquals(2, seen.items.size)
        controller.pause().stop().destroy()
    }
}
