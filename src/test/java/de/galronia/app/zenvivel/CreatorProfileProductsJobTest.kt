/*
 * Opens a creator profile in the shop app with a recording sink for list clicks and another for
 * list views, waits for the profile's single product to be loaded and shown, checks that a
 * CreatorProfile list view was tracked, then taps the product. It verifies that the product detail
 * screen opened with the product's sku and that the click was tracked with the creator's name.
 */
package de.galronia.app.zenvivel

import app.data.dynamic.ListViewTrackingSink
import app.di6.CreatorProfileAction
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.view.model.ProductListView
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.dynamiccontent.ShopPageTest
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** The creator profile shows the products of the creator's recorded shows (tracked as seen); a product's tap is tracked and opens its page. */
class CreatorProfileProductsJobTest : ShopPageTest() {
    @Test
    fun aProfileProductsTapOpensItsPage() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // List views go to a sink of their own, separate from the click recorder.
        val views = RecordingFake(ListViewTrackingSink::class.java)
        // Overrides loaded before startShop, so screens built afterwards obtain the recording use
        // cases.
        startShopKoin().loadModules(listOf(module {
            factory { TrackListClickUseCase.Products(tracking.instance) }
            factory { TrackListViewUseCase(views.instance) }
        }), allowOverride = true)
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView
        activity.navController!!.navigate(CreatorProfileAction(CreatorIdentifier.Id("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))
        // Waits until the profile is the nav host's primary fragment.
        val profile = await { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? CreatorProfileFragment }
        // "Decken für kalte Tage" (sh-3) presents product 733100.
        val product = await { (profile.streamShowsViewModel.productsStateFlow.value as? CreatorProfileProductsUiState.Loaded)?.products?.singleOrNull() }
        await { product.name.takeIf { it in Screen.visibleText(root) } }
        // the Shop page's grid, shown first, can be tracked as a list view before the profile's products
        val seen = await { views.called("trackListView").map { it.second.single() }.filterIsInstance<ProductListView.CreatorProfile>().firstOrNull() }
        assertEquals("Kochen mit Lena", seen.creatorName)
        clickText(root, product.name)

        // The nav host's last fragment, once it is the product page.
        val detail = await { activity.navHost!!.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment }
        // The arguments are read under the key productDetailNavArgs and must be the Default
        // variant for the tapped sku.
        assertEquals(ProductDetailNavArgs.Default(product.sku), detail.requireArguments().getParcelable<ProductDetailNavArgs>("productDetailNavArgs"))
        // Only the first recorded click is looked at; if it is not the creator profile kind, the
        // cast gives null and the wait goes on.
        val click = await { tracking.called("trackListClick").firstOrNull()?.second?.single() as? ListClickTrackingParameters.WithProductInformation.CreatorProfile }
        assertEquals("Kochen mit Lena", click.creatorName)
        // Winds the activity down through pause, stop and destroy.
        controller.pause().stop().destroy()
    }
}
