/*
 * Checks which tracking calls the product page makes for a load and for user actions. Most tests
 * put a RecordingFake of TrackingRepository behind the relevant tracking use cases by overriding
 * them in the global Koin context. They then open a product, perform a UI action, and wait for the
 * recorded calls by method name. The sole argument of a recorded call is cast to the expected
 * tracking model, and its selected variant SKU is compared with the opened variant. The last class
 * instead checks the backend's product-view counter, then the Firebase data source's trace before
 * and after consent is accepted.
 */
package de.galronia.app.product.detail.fragment

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.tracking.screen.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import tracking.TrackingRepository

/** The product page tracks its screen and product page view once loaded, and an item it adds as added to the cart. */
class ProductPageTrackingJobTest : ProductPageTest() {
    @Test
    fun theLoadedPageAndAnAddedItemAreTracked() {
        // The use cases receive sink.instance, and sink.called(name) returns the recorded calls of
        // that method, each with its arguments in second.
        val sink = RecordingFake(TrackingRepository::class.java)
        // allowOverride replaces the app's definitions of these use cases. They are loaded before
        // the page opens, so the page resolves the factories that write to the sink.
        GlobalContext.get().loadModules(listOf(module {
            factory { de.galronia.app.domain.tracking.product.usecase.TrackProductPageViewUseCase(sink.instance) }
            factory { de.galronia.app.domain.tracking.ecommerce.basket.TrackProductAddToCartUseCase(sink.instance) }
            factory { de.galronia.app.domain.tracking.screen.TrackScreenUseCase(sink.instance, get(), get()) }
        }), allowOverride = true)
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        // This is a lambda, so each check reads the sink again. Filtering to Screen.ProductView
        // drops other screens tracked through trackScreen.
        val productScreens = { sink.called("trackScreen").map { (it.second.single() as app.tracking2.ScreenTrackingInfo).screen }.filterIsInstance<Screen.ProductView>() }
        // The page view arrives as an onVoucherApplied call carrying a
        // ProductTrackingInfoAndVoucherCode, and both it and the product screen must be recorded
        // before the assertions. The message lambda lists every call on failure.
        await({ "tracked: ${sink.calls}" }) { sink.called("onVoucherApplied").isNotEmpty() && productScreens().isNotEmpty() }
        val view = sink.called("onVoucherApplied").single().second.single() as ProductTrackingInfoAndVoucherCode
        assertEquals(733100001L, view.productTrackingInfo.selectedVariantSku)
        assertEquals(733100001L, productScreens().single().variantSku)

        // Clicking the basket button must record one trackProductAddToCart call with the same
        // variant.
        page().requireView().findViewById<android.widget.Button>(R.id.button_add_to_basket).performClick()
        await({ "tracked: ${sink.calls}" }) { sink.called("trackProductAddToCart").isNotEmpty() }
        assertEquals(733100001L, (sink.called("trackProductAddToCart").single().second.single() as ProductTrackingInfo).selectedVariantSku)
    }
}

/** The product page's voucher: its copied code and its opened details are tracked with the variant on screen. */
class ProductVoucherTrackingJobTest : ProductPageTest() {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2400dp")
    fun theCopiedCodeAndTheOpenedDetailsAreTracked() {
        val sink = RecordingFake(TrackingRepository::class.java)
        GlobalContext.get().loadModules(listOf(module {
            factory { de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase(sink.instance) }
        }), allowOverride = true)
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        // Returns null until the ComposeView has its AndroidComposeView child, so the await below
        // can poll it before composition.
        val voucherView = { page().requireView().findViewById<androidx.compose.ui.platform.ComposeView>(R.id.voucher_view).getChildAt(0) as? androidx.compose.ui.platform.AndroidComposeView }
        // Waits for composition and for the voucher code to appear on screen. The h2400dp screen
        // height gives the page room to lay out the voucher.
        await("voucher") { voucherView() != null && "WILLKOMMEN10" in de.galronia.app.Screen.visibleText(page().requireView()).toString() }
        // Flattens the semantics tree depth-first, with each parent before its children.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        // Gathers the text of a node together with the text of all its descendants.
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        // Picks the last clickable node whose subtree holds the text. In depth-first order that is
        // the deepest such node rather than a container that wraps it.
        fun click(text: String) = nodes(voucherView()!!.semanticsOwner.unmergedRootSemanticsNode)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()

        // The two clicks must produce one onProductSelected call and one onProductShared call,
        // each carrying the shown variant.
        click("WILLKOMMEN10")
        click("Details")

        await({ "tracked: ${sink.calls}" }) { sink.called("onProductSelected").isNotEmpty() && sink.called("onProductShared").isNotEmpty() }
        assertEquals(502210001L, (sink.called("onProductSelected").single().second.single() as ProductTrackingInfo).selectedVariantSku)
        assertEquals(502210001L, (sink.called("onProductShared").single().second.single() as ProductTrackingInfo).selectedVariantSku)
    }
}

/** The stock reminder form, once shown, is tracked by the product page with its sold-out variant. */
class RenreZoViewTrackingJobTest : ProductPageTest() {
    @Test
    fun theShownStockReminderFormIsTracked() {
        val sink = RecordingFake(TrackingRepository::class.java)
        GlobalContext.get().loadModules(listOf(module {
            factory { de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase(sink.instance) }
        }), allowOverride = true)
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        pickSize("24 cm")
        // The reminder button is clicked after the page has switched to the 24 cm size.
        page().requireView().findViewById<android.view.View>(R.id.button_renrezo).performClick()
        await({ "tracked: ${sink.calls}" }) { sink.called("trackProductEvent").isNotEmpty() }
        val event = sink.called("trackProductEvent").single().second.single()
            as de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation
        // The event is expected at the page-view location.
        assertEquals(tracking3.PageEvent.View, event.renreZoTrackingEventLocation)
        assertEquals(417530002L, event.productTrackingInfo.selectedVariantSku)
    }
}

/** A product view goes to the recommendation service as its product-view event, and is traced (Firebase) once the statistics consent holds. */
class ProductViewEventAndTraceJobTest : ProductPageTest() {
    @Test
    fun aProductViewIsSentToRecommendationsAndTracedWithConsent() {
        // The backend is shared, so it may already hold views of this product, and the count is
        // read before opening.
        val shop = stubs.backend.BackendStandIn.shared().shop
        val views = shop.productViews["417530"] ?: 0
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        // Views are counted under the base SKU 417530, even though the page opens variant
        // 417530002.
        await({ "product views: ${shop.productViews}" }) { (shop.productViews["417530"] ?: 0) > views }
        val firebase = GlobalContext.get().get<de.galronia.app.data.common.datasource.FirebaseDataSource>()
        // Without statistics consent, the first opening records no trace.
        assertEquals(null, firebase.trace)
        // Accepting every consent explicitly lets the next opened page be traced.
        com.usercentrics.sdk.Usercentrics.instance.acceptAll(com.usercentrics.sdk.models.settings.UsercentricsConsentType.EXPLICIT)
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        // The trace counts as finished once its stop time is set to a non-zero value.
        await("the load's trace stopped") { firebase.trace?.stopTimeMillis?.let { it != 0L } == true }
        assertEquals("pdp_load_and_render_state", firebase.trace!!.name)
    }
}
