/*
 * Covers the product page's voucher block and the add-to-basket recommendations dialog. The
 * voucher test waits until the voucher text and code show, then clicks Details through the Compose
 * semantics tree. It then looks for the legal text in every window root. The continue-shopping
 * test overrides its tracking use case with a RecordingFake and opens the dialog with the basket
 * button. It clicks the dialog's button through semantics, then checks the tracked variant and
 * that the product page is the destination again.
 */
package de.galronia.app.product.detail.fragment

import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.Screen
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The product page shows the product's voucher, validated at the stand-in; its details open the voucher's legal text. */
class ProductVoucherJobTest : ProductPageTest() {
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProductsVoucherShowsWithItsCodeAndItsDetailsOpenTheLegalText() {
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        // The cast has no null check, so this lambda is only called after the await below has seen
        // the voucher text.
        val voucherView = { page().requireView().findViewById<ComposeView>(R.id.voucher_view).getChildAt(0) as AndroidComposeView }
        await({ "voucher: ${Screen.visibleText(page().requireView())}" }) {
            Screen.visibleText(page().requireView()).containsAll(listOf("10.0 off with the code", "WILLKOMMEN10"))
        }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        // Takes the first node whose own text is exactly Details and invokes its click action.
        nodes(voucherView().semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Details" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Searches every root view WindowManagerGlobal knows, so text shown in a dialog or another
        // window is found too.
        val roots = { WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } } }
        await("legal text") { roots().any { "Gültig ab 30 € Bestellwert, einmal je Kunde." in Screen.visibleText(it) } }
    }
}

/** The recommendations dialog's "continue shopping" closes it; the product page tracks it with the variant it shows. */
class ProductContinueShoppingJobTest : ProductPageTest() {
    @Test
    fun continueShoppingIsTrackedWithTheShownVariant() {
        val sink = de.galronia.app.domain.testing.RecordingFake(tracking.TrackingRepository::class.java)
        org.koin.core.context.GlobalContext.get().loadModules(listOf(org.koin.dsl.module {
            factory { de.galronia.app.domain.tracking.product.usecase.TrackContinueShoppingUseCase(sink.instance, get()) }
        }), allowOverride = true)
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        page().requireView().findViewById<android.widget.Button>(R.id.button_add_to_basket).performClick()
        // The basket click navigates to the recommendations dialog destination.
        await("recommendations dialog") { destination() == R.id.addToBasketRecommendationsDialogFragment }
        val dialog = shownDialog()!!
        // The dialog's text is read from its window's decor view, and orEmpty keeps the check
        // false until that window exists.
        await("continue shopping") { dialog.dialog?.window?.decorView?.let(Screen::visibleText).orEmpty().contains("Continue shopping") }
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        // the deepest clickable node holding the text: the button itself
        dialog.nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && "Continue shopping" in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Continue shopping is recorded as a trackWishListPrice call, and its first argument is
        // the ProductTrackingInfo.
        await({ "tracked: ${sink.calls}" }) { sink.called("trackWishListPrice").isNotEmpty() }
        val info = sink.called("trackWishListPrice").single().second.first() as de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
        org.junit.Assert.assertEquals(733100001L, info.selectedVariantSku)
        // Once the dialog is closed, the current destination is the product page again.
        org.junit.Assert.assertEquals(R.id.nav_product_detail, destination())
    }
}
