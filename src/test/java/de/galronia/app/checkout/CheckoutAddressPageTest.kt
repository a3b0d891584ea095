package de.galronia.app.checkout

import android.os.Looper
import android.view.View
import android.widget.TextView
import address.AddressRepository
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.fragment.CheckoutAddressFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionRepository

/**
 * Change the delivery address: the checkout's address page (CheckoutAddressFragment, a page of
 * the checkout pager that the Basket tab's checkout opens) lists the verified offer's addresses (the
 * invoice address first, then Anna's second address on the stand-in); a tap on the second one sets
 * it as the delivery address, and the order summary's next verification shows it.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutAddressPageTest : CheckoutPagerTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTappedAddressBecomesTheDeliveryAddress() {
        annasBasket(koin)
        runBlocking {
            koin.get<AddressRepository>().addDeliveryAddress(koin.get<SessionRepository>().getToken()!!,
                Address.Postal("Hafenstrasse", "9", Salutation.MS, "Anna", "Berg", "20459", "Hamburg", "DE"))
        }

        val (started, pager) = startCheckout()
        val activity = started.get()

        // the pager's address page, as a step back from the summary selects it
        pager.selectStep(1)
        val page = pager.awaitPage<CheckoutAddressFragment>()
        await(60_000) { (page.binding?.contentLayout?.childCount ?: 0) == 2 }
        val rows = page.binding!!.contentLayout
        assertEquals(2, rows.childCount)
        // the second row is the Hamburg address; tapping its name delivers there
        val second = rows.getChildAt(1)
        assertTrue(second.findViewById<TextView>(R.id.address_item_address).text.contains("Hafenstrasse"))
        second.findViewById<TextView>(R.id.address_item_title).performClick()
        idle()

        pager.selectStep(3)
        val delivery = activity.findViewById<View>(R.id.delivery_address_include)
        // the summary verifies the offer on each resume
        await(60_000) {
            checkout!!.pause().resume()
            idle()
            delivery.isShown && delivery.findViewById<TextView>(R.id.text_body).text.contains("Hafenstrasse")
        }
        assertTrue(delivery.findViewById<TextView>(R.id.text_body).text.toString(), delivery.findViewById<TextView>(R.id.text_body).text.contains("Hafenstrasse"))
    }
}
