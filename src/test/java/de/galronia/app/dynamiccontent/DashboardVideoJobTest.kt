/*
 * Taps the Shop page's video button and follows the navigation. The search result destination must
 * get the video's title as its argument, and the shown SearchResultFragment's view model must
 * reach a state whose results hold exactly the two campaign products.
 */
package de.galronia.app.dynamiccontent

import de.galronia.app.R
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.result.model.SearchResultUiState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Shop page's video (its button) opens the search results of its campaign, titled as the video. */
class DashboardVideoJobTest : ShopPageTest() {
    @Test
    fun theVideoOpensItsCampaignsResults() {
        startShopKoin()
        val controller = startShop()
        val activity = controller.get()
        // Waiting for the text first means the button is on screen before the tap.
        await { "Zur Wintermode".takeIf { it in de.galronia.app.Screen.visibleText(activity.window.decorView) } }
        clickText(activity.window.decorView, "Zur Wintermode")

        val entry = await { activity.navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.searchResultFragment } }
        assertEquals("Wintermode im Video", entry.arguments?.getString("title"))
        val results = await { activity.navHost!!.childFragmentManager.fragments.lastOrNull() as? SearchResultFragment }
        val shown = await { results.getSearchResultViewModel().uiState.value as? SearchResultUiState.WithResults }
        // Compared as sets, so the order of the results does not matter.
        assertEquals(setOf("Keramik-Bratpfanne 28 cm", "Kuscheldecke Cashmere-Touch 150x200"), shown.searchResultsUiModel.productItemUiModels.map { it.name }.toSet())
        controller.pause().stop().destroy()
    }
}
