/*
 * Seeds the basket with annasBasket before the app starts, then opens the Basket tab. It compares
 * the summary's subtotal, shipping and total, plus the first row's picture and SKU label. Expected
 * prices come from the app's own PriceAndCurrencyCodeToFormattedPriceMapper taken from Koin, so
 * the test checks amounts rather than a hard-coded format. Views are read through lambdas that
 * look up the current BasketFragment on every call, so each Screen.await sees fresh views.
 * endBasketTest runs in finally even if an assertion fails.
 */
package de.galronia.app.basket

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper.PriceAndCurrencyCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** Anna's basket (one item at 39.99, 5.95 shipping below 50) shows its amounts in the price summary, and its row the item's picture (loaded from the stand-in) and SKU label. */
class BasketPriceSummaryJobTest : StandInAppTest() {
    @Test
    fun theSummaryShowsTheBasketsAmounts() {
        val koin = GlobalContext.get()
        annasBasket(koin)
        // The basket is seeded before the app starts, so the first basket load already sees the
        // item.
        val controller = startApp()
        try {
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.bottom_bar_cart).performClick()
            val text = { id: Int -> (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? BasketFragment)?.view?.findViewById<TextView>(id)?.text?.toString() }
            val price = { value: Double -> runBlocking { koin.get<PriceAndCurrencyCodeToFormattedPriceMapper>().map(PriceAndCurrencyCode(value, "EUR")) } }
            Screen.await { !text(R.id.text_total).isNullOrEmpty() }
            // 39.99 plus 5.95 shipping gives the total 45.94.
            assertEquals(listOf(price(39.99), price(5.95), price(45.94)), listOf(text(R.id.text_subtotal), text(R.id.text_shipping_costs), text(R.id.text_total)))
            val row = { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? BasketFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view_basket)?.getChildAt(0) }
            // For a TransitionDrawable, the layer at index 1 is checked; any other drawable is
            // taken as it is. The wait ends once that layer is a BitmapDrawable.
            val picture = { row()?.findViewById<ImageView>(R.id.basket_item_image)?.drawable?.let { (it as? TransitionDrawable)?.getDrawable(1) ?: it } }
            Screen.await { picture() is BitmapDrawable }
            assertTrue("${picture()}", picture() is BitmapDrawable)
            assertEquals(activity.getString(R.string.cart_brand_item_code, "417530"), row()!!.findViewById<TextView>(R.id.basket_item_sku).text.toString())
        } finally {
            endBasketTest(koin, controller)
        }
    }
}
