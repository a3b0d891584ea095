package de.galronia.app.product.detail.fragment

import android.view.View
import android.widget.NumberPicker
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.widget.NestedScrollView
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
