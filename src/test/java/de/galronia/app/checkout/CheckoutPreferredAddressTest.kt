package de.galronia.app.checkout

import android.widget.TextView
import address.AddressRepository
import app.tallevik.TalleVik
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.fragment.CheckoutAddressFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionRepository

/**
 * In Switzerland the address page's first address (the offer's invoice address) can be made the preferred one:
 * Anna's preferred address moved to her Zurich address meanwhile; a tap on the first row's name sets it back at the shop.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPreferredAddressTest : CheckoutPagerTest() {
    @Test
    fun theFirstAddressBecomesThePreferredOne() {
        annasBasket(koin)
        koin.get<TalleVik>().setSelectedCountryCode("CH")
        val token = runBlocking { koin.get<SessionRepository>().getToken()!! }
        val addresses = koin.get<AddressRepository>()
        val stored = { runBlocking { addresses.getDeliveryAddressesAndIsCreateAllowed(token) }.deliveryAddresses }
        runBlocking { addresses.addDeliveryAddress(token, Address.Postal("Seefeldstrasse", "12", Salutation.MS, "Anna", "Berg", "8008", "Zuerich", "CH")) }
        val (started, pager) = startCheckout()
        pager.selectStep(1)
        val rows = pager.awaitPage<CheckoutAddressFragment>().binding!!.contentLayout
        await { rows.childCount == 2 }
        val first = stored().single { it.isDefault }
        runBlocking { addresses.setPreferredDeliveryAddress(token, stored().single { (it as? Address.Postal)?.street == "Seefeldstrasse" }.id!!) }

        rows.getChildAt(0).findViewById<TextView>(R.id.address_option_title).performClick()
        val saved = started.get().getString(R.string.changes_saved_notification)
        await { saved in Screen.visibleText(started.get().window.decorView) }
        assertEquals(first.id, stored().single { it.isDefault }.id)
    }
}
