package de.galronia.app.checkout

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.annasBasket
import de.galronia.app.basket.openBasketTab
import de.galronia.app.basket.startedByCheckout
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On screen: the basket's checkout opens CheckoutActivity on the order summary of the
 * stand-in's basket (items, total, invoice address, payment); with the terms accepted "buy" places
 * the order and the confirmation shows it; its "My orders" ends the checkout naming the Account tab.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest : CheckoutPagerTest() {
    /** The basket tab's screen, as MainActivity's Basket graph holds it; its checkout button gives the checkout's intent. */
    private fun checkoutIntentFromTheBasket(): Intent {
        val basket = openBasketTab(activity)
        await { basket.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket).adapter!!.itemCount == 1 }
        return startedByCheckout(basket)
    }

    @Test
    fun theSummaryShowsTheBasketAndBuyPlacesTheOrder() {
        val basketId = annasBasket(koin, quantity = 2)
        val stock = standIn.shop.catalog.stockOf("417530001")

        checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntentFromTheBasket()).setup()
        val activity = checkout!!.get()
        val rows = activity.findViewById<RecyclerView>(R.id.checkout_order_summary_recycler_view)
        val total = activity.findViewById<TextView>(R.id.order_summary_total)
        await { rows.childCount == 1 && total.text.isNotEmpty() }

        // the stand-in's basket: one product twice, its total, Anna's invoice address and the payment
        assertEquals(1, rows.childCount)
        assertTrue(total.text.toString(), total.text.any { it.isDigit() })
        val invoice = activity.findViewById<android.view.View>(R.id.invoice_address_include)
        assertTrue(invoice.findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_change_method_change_text_text_view).text.startsWith("Anna"))

        // without the terms accepted nothing is bought
        val buy = activity.findViewById<Button>(R.id.secondary_order_summary_cta_button)
        buy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(basketId in standIn.shop.baskets)

        activity.findViewById<android.view.View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box).isChecked = true
        buy.performClick()
        await { basketId !in standIn.shop.baskets }
        assertFalse(basketId in standIn.shop.baskets)
        assertEquals(stock - 2, standIn.shop.catalog.stockOf("417530001"))

        // the confirmation: Anna's placed order with its item; "My orders" ends the checkout on the Account tab
        var greeting: TextView? = null
        await { greeting = activity.findViewById(R.id.label_text); greeting?.text?.contains("Anna") == true }
        assertTrue(greeting!!.text.toString(), greeting!!.text.contains("Anna"))
        assertEquals("anna@example.org", activity.findViewById<TextView>(R.id.total_text).text.toString())
        val purchased = activity.findViewById<RecyclerView>(R.id.items_list)
        await { purchased.childCount == 1 }
        assertEquals(1, purchased.childCount)
        activity.findViewById<android.view.View>(R.id.empty_state).findViewById<Button>(R.id.secondary_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity.NavigationTabPosition.Account, shadowOf(activity).resultIntent.getSerializableExtra("navigation_tab"))
    }

    @Test
    fun buyStillPlacesTheOrderAfterATapOnTheSheetsSummaryButton() {
        val basketId = annasBasket(koin)
        checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntentFromTheBasket()).setup()
        val activity = checkout!!.get()
        await { activity.findViewById<TextView>(R.id.order_summary_total).text.isNotEmpty() }

        activity.findViewById<android.view.View>(R.id.bottom_sheet_order_summary_button).performClick()
        activity.findViewById<android.view.View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box).isChecked = true
        activity.findViewById<Button>(R.id.bottom_sheet_checkout_button).performClick()
        await { basketId !in standIn.shop.baskets }
        assertFalse(basketId in standIn.shop.baskets)
    }
}
