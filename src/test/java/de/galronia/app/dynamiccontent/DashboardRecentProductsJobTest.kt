/*
 * Stores three recent products through the data source, starts the Shop page and waits until the
 * view model's complete state holds a recent-products row. It then checks the row's order and its
 * place in the page, taps a product and reads the recorded list click. The second test makes
 * reading the recents throw and only waits for the page's state to complete. Both tests bind their
 * recorder after startShopKoin and before startShop, so the page resolves the recorded instance.
 */
package de.galronia.app.dynamiccontent

import app.domain.recents.BankingDataSource
import de.galronia.app.R
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracking.TrackingRepository

/**
 * The Shop page's recently viewed products: three products viewed earlier are shown as a row before the
 * categories container, newest first; a product of the row opens its page, tracked as a click on the row.
 */
@Config(qualifiers = "h4000dp")
class DashboardRecentProductsJobTest : ShopPageTest() {
    @Test
    fun threeViewedProductsAreShownOnTheShopPageAndOneOpensItsPage() {
        val koin = startShopKoin()
        val tracking = RecordingFake(TrackingRepository::class.java)
        koin.loadModules(listOf(module { factory { TrackListClickUseCase.Products(tracking.instance) } }), allowOverride = true)
        // three product pages seen earlier (each page stores its variant as a recent product)
        runBlocking {
            // Each variant SKU is stored in turn; the row is newest first, so the last one stored
            // is expected at the front.
            for (sku in listOf(417530001L, 502210001L, 611870001L)) {
                koin.get<BankingDataSource>().persistBaseSkuFromVariant(sku)
                // Spaces the writes a few milliseconds apart, so each later write is clearly the
                // more recent one.
                Thread.sleep(5)
            }
        }
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView

        val shop = await { shownPages(activity.supportFragmentManager).firstOrNull() }
        val elements = await {
            (shop.dynamicContentViewModel.uiStateFlow.value as? DynamicContentUiState.Complete)?.uiElementUiStates
                ?.takeIf { all -> all.any { it is DynamicContentElementUiState.RecentProducts.Complete } }
        }
        val recent = elements.filterIsInstance<DynamicContentElementUiState.RecentProducts.Complete>().single()
        assertEquals(listOf("Silberring mit Topas", "Hyaluron-Serum 30 ml", "Keramik-Bratpfanne 28 cm"), recent.uiModel.productItemUiModels.map { it.name })
        // The row must sit directly before the categories container: with the container at index
        // 5, the row is expected at 4.
        assertEquals(elements.indexOfFirst { it is DynamicContentElementUiState.CategoriesContainer } - 1, elements.indexOf(recent))

        // The row title is read from the string resource, so the check follows the app's text
        // rather than a literal.
        val title = RuntimeEnvironment.getApplication().getString(R.string.recently_added_title_2024)
        await { listOf(title, "Hyaluron-Serum 30 ml").takeIf { Screen.visibleText(root).containsAll(it) } }
        clickText(root, "Hyaluron-Serum 30 ml")
        await { activity.navController?.currentDestination?.takeIf { it.id == R.id.nav_product_detail } }
        val click = await { tracking.called("trackListClick").singleOrNull()?.second?.single() as? ListClickTrackingParameters.WithProductInformation.Home.RecentlyViewed }
        // itemCount 3 is the whole row; Hyaluron-Serum is at index 1 in the names above and is
        // reported at position 1, so positions here count from zero.
        assertEquals(listOf(3, 1, "Hyaluron-Serum 30 ml"), listOf(click.itemCount, click.position, click.product.name))
        controller.pause().stop().destroy()
    }

    @Test
    fun theShopPageLoadsWhenTheRecentProductsCannotBeRead() {
        val koin = startShopKoin()
        // Only getRecentProductBaseSkus throws; the failures map names the method and the
        // exception it raises.
        val recents = RecordingFake(BankingDataSource::class.java, failures = mapOf("getRecentProductBaseSkus" to IllegalStateException("no recents")))
        // single replaces the data source, so everything reading recents in this run gets the
        // failing instance.
        koin.loadModules(listOf(module { single<BankingDataSource> { recents.instance } }), allowOverride = true)
        val controller = startShop()
        val shop = await { shownPages(controller.get().supportFragmentManager).firstOrNull() }
        // Reaching Complete is the assertion itself: a failed recents read must not stop the rest
        // of the page from loading.
        await { shop.dynamicContentViewModel.uiStateFlow.value as? DynamicContentUiState.Complete }
        controller.pause().stop().destroy()
    }
}
