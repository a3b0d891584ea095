package de.galronia.app.product.detail.fragment

import android.view.View
import android.widget.NumberPicker
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.widget.NestedScrollView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.galronia.app.R
import de.galronia.app.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The product page on a phone-sized screen (each class in a JVM of its own): its action bar, which follows the chosen variant, and the variant's price. */
abstract class ProductPhonePageTest : ProductPageTest() {
    protected fun view(id: Int): View = page().requireView().findViewById(id)
    protected fun shown() = Screen.visibleText(page().requireView()).joinToString(" | ")

    /** Picks the size [value] in the page's size picker; the caller awaits what it changes on the page. */
    protected fun pick(value: String) {
        await("size row") { page().firstDimensionRow() != null }
        page().firstDimensionRow()!!.config[SemanticsActions.OnClick].action!!.invoke()
        await("size picker") { shownDialog() is VariantDimensionDialogFragment && shownDialog()?.view != null }
        val picker = shownDialog()!!.requireView()
        picker.findViewById<NumberPicker>(R.id.number_picker).apply { this.value = displayedValues.indexOf(value) }
        picker.findViewById<View>(R.id.button_picker_confirm).performClick()
    }
}

class ProductStickyActionsJobTest : ProductPhonePageTest() {
    /** The bar starts below the page's foot and slides in once the page is scrolled past the availability text. */
    @Test
    fun theActionBarShowsOnceThePageIsScrolled() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        val bar = view(R.id.bottom_bar)
        assertTrue("bar out of sight: ${bar.translationY}", bar.translationY >= bar.height && bar.height > 0)
        val scroll = view(R.id.scroll_view) as NestedScrollView
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        assertEquals(0f, bar.translationY)
        assertEquals(page().requireView().height, bar.bottom)
        assertTrue(view(R.id.button_add_to_basket).isShown)
    }

    /** With one-click buy on at Remote Config, "Buy now" puts the shown product in the basket and opens the Basket tab. */
    @Test
    fun buyNowPutsTheProductInTheBasketAndOpensIt() {
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("is_one_click_buy_for_products_enabled" to "true"))
        try {
            openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
            await("buy now") { view(R.id.button_buy_now).isShown }
            view(R.id.button_buy_now).performClick()
            await("basket tab") { activity.navigationBinding.navigationView.selectedItemId == R.id.bottom_bar_cart }
            val shop = stubs.backend.BackendStandIn.shared().shop
            assertTrue(synchronized(shop) { shop.baskets.values.any { it.items.isNotEmpty() } })
        } finally {
            FirebaseRemoteConfig.RemoteTemplate.publish(emptyMap())
        }
    }
}

class ProductSoldOutVariantActionsJobTest : ProductPhonePageTest() {
    /** A sold-out size (24 cm) picked after the page loaded (on its in-stock 28 cm) shows "Notify me when available". */
    @Test
    fun aSoldOutVariantShowsTheStockReminderButton() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        assertFalse(view(R.id.button_renrezo).isShown)
        pick("24 cm")
        await("stock reminder button") { view(R.id.button_renrezo).isShown }
    }

    /** Picked once the bar's binding alone lays the bar out, before a scroll: the taller bar stays out of sight, as a scroll slides it in. */
    @Test
    fun aSoldOutVariantPickedBeforeAScrollKeepsTheBarOutOfSight() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        await("bar bound") { page().binding?.bottomBar?.stickyLayoutActions?.isStickyProductDetailActionsLayoutUnbound == false }
        pick("24 cm")
        val bar = view(R.id.bottom_bar)
        await("taller bar") { view(R.id.button_renrezo).isShown && bar.height == bar.layoutParams.height }
        assertTrue("bar out of sight: ${bar.translationY} of ${bar.height}", bar.translationY >= bar.height)
        (view(R.id.scroll_view) as NestedScrollView).run { scrollTo(0, getChildAt(0).height) }
        assertEquals(0f, bar.translationY)
    }
}

class ProductVariantPriceJobTest : ProductPhonePageTest() {
    /** A size without reduction shows no savings and no struck-through price of the reduced size picked before. */
    @Test
    fun aVariantWithoutReductionShowsNone() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        await("reduction of 28 cm") { "49,99" in shown() }
        pick("24 cm")
        await("24 cm's price") { "34,99" in shown() }
        assertFalse(shown(), "49,99" in shown() || view(R.id.text_savings_percent).isShown)
    }
}
