package de.galronia.app.dynamiccontent

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.resolver.DynamicDeepLinkProductListToProductGridUiStateResolver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * A content page's campaign list (a `deepLinkList` entry): the banner's page shows the campaign's
 * products (the search service's results for its campaign id) as a grid; a product opens its page.
 */
class CampaignListJobTest : ShopPageTest() {
    @Test
    fun theBannerPageShowsTheCampaignsProductsAndOneOpensItsPage() {
        startShopKoin()
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView

        await { "Jetzt entdecken".takeIf { it in Screen.visibleText(root) } }
        clickText(root, "Jetzt entdecken")
        val shown = listOf("Warm durch den Winter", "Keramik-Bratpfanne 28 cm", "Kuscheldecke Cashmere-Touch 150x200")
        await { shown.takeIf { Screen.visibleText(root).containsAll(it) } }
        assertFalse("Silberring mit Topas" in Screen.visibleText(root))

        clickText(root, "Kuscheldecke Cashmere-Touch 150x200")
        await { activity.navController?.currentDestination?.takeIf { it.id == R.id.nav_product_detail } }
        controller.pause().stop().destroy()
    }

    /** A campaign without products is an error state (the page leaves it out), not an empty grid under its title. */
    @Test
    fun aCampaignWithoutProductsGivesNoGrid() = runBlocking {
        val resolver = startShopKoin().get<DynamicDeepLinkProductListToProductGridUiStateResolver>()
        assertEquals(
            DynamicContentElementUiState.Product.Grid.Error("entry-empty"),
            resolver.resolveToUiState(DynamicElement.DeepLinkProductList("entry-empty", "summer", "Sommer", 2)),
        )
    }
}
