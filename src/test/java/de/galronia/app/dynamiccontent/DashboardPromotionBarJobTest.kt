package de.galronia.app.dynamiccontent

import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import android.view.View
import android.view.WindowManagerGlobal
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackPromotionBarClickUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen.DashboardShop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository
import tracking.category.PromotionBarTitleAndScreen

/**
 * The dashboard's promotion bar shows its voucher's campaign title; tapped, it opens its sheet with
 * the voucher's conditions and the global legal text, and the coupon row shows the voucher code; "Copy code" copies it with a notice,
 * "Go to offer" opens the voucher's target (a product).
 * The bar's tap, the sheet's view and the copy are tracked.
 */
class DashboardPromotionBarJobTest : ShopPageTest() {
    /** Every window's root: the activity's and the sheet's own. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

    private fun sheetWith(text: String): View? = windows().firstOrNull { it !== decor && text in Screen.visibleText(it) }

    @Test
    fun promotionBarOpensItsSheetWithTheVoucher() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        startShopKoin().loadModules(listOf(module {
            factory { TrackPromotionBarClickUseCase(tracking.instance) }
            factory { TrackOverlayEventUseCase(tracking.instance) }
        }), allowOverride = true)
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView
        val viewModel = await { shownPages(activity.supportFragmentManager).firstOrNull() }.dynamicContentViewModel
        fun complete() = viewModel.uiStateFlow.value as? DynamicContentUiState.Complete

        // The bar's title carries the voucher's value (WILLKOMMEN10: 10 €).
        val bar = await { complete()?.uiElementUiStates?.filterIsInstance<DynamicContentElementUiState.PromotionBar.Valid>()?.singleOrNull() }
        assertEquals("WILLKOMMEN10", bar.uiModel.voucherCode)
        val title = bar.uiModel.title
        assertEquals("10 € Willkommensrabatt", title.replace('\u00A0', ' '))
        await { title.takeIf { it in Screen.visibleText(root) } }

        clickText(root, title)
        val sheet = await { sheetWith("Gültig ab 30 € Bestellwert, einmal je Kunde.") }
        await { sheetWith("Nicht mit anderen Gutscheinen kombinierbar.") } // the global legal text, its HTML read
        // The sheet's shown event marks it displayed in the page's state.
        await { complete()?.isPromotionBarBottomSheetDisplayed?.takeIf { it } }

        await { tracking.called("trackTaggedEvent").singleOrNull()?.takeIf { it.second == listOf(PromotionBarTitleAndScreen(title, DashboardShop)) } }
        await { tracking.called("trackOverlayEvent").singleOrNull()?.takeIf { it.second == listOf(OverlayTrackingEvent.PromotionBar.View) } }

        clickText(sheet, "Coupon code")
        await { sheetWith("WILLKOMMEN10") }
        clickText(sheet, "Copy code")
        await { "Code copied".takeIf { it in Screen.visibleText(root) } }
        assertEquals("WILLKOMMEN10", activity.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        await { tracking.called("trackOverlayEvent").lastOrNull()?.takeIf { it.second == listOf(OverlayTrackingEvent.PromotionBar.Click.Copy) } }
        // "Go to offer": the voucher's target (a product) opens its page
        clickText(sheet, "Go to offer")
        val product = await { activity.navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.nav_product_detail } }
        assertEquals(ProductDetailNavArgs.Default(417530), product.arguments?.get("productDetailNavArgs"))
        controller.pause().stop().destroy()
    }
}
