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
 * Set the preferred address: on the checkout's address page a tap on the first row's title makes
 * its address the customer's preferred one at the shop and says the change is saved; only in
 * Switzerland, elsewhere the tap changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPreferredAddressTest : CheckoutPagerTest() {
    /** Lists Anna's addresses (a Zurich one added), makes Zurich preferred at the shop, taps the first row's title; the preferred street after. */
    private fun tapFirstTitle(country: String): Pair<String, String> {
        annasBasket(koin)
        koin.get<TalleVik>().setSelectedCountryCode(country)
        val token = runBlocking { koin.get<SessionRepository>().getToken()!! }
        val addresses = koin.get<AddressRepository>()
        runBlocking { addresses.addDeliveryAddress(token, Address.Postal("Seefeldstrasse", "12", Salutation.MS, "Anna", "Berg", "8008", "Zuerich", "CH")) }
        fun stored() = runBlocking { addresses.getDeliveryAddressesAndIsCreateAllowed(token) }.deliveryAddresses
        fun preferred() = (stored().first { it.isDefault } as Address.Postal).street
        val (started, pager) = startCheckout()
        pager.selectStep(1)
        val rows = pager.awaitPage<CheckoutAddressFragment>().binding!!.contentLayout
        await { rows.childCount == 2 }
        val first = preferred()
        runBlocking { addresses.setPreferredDeliveryAddress(token, stored().first { !it.isDefault }.id!!) }

        rows.getChildAt(0).findViewById<TextView>(R.id.address_option_title).performClick()
        val saved = started.get().getString(R.string.changes_saved_notification)
        await(if (country == "CH") 60_000 else 10_000) { saved in Screen.visibleText(started.get().window.decorView) }
        return first to preferred()
    }

    @Test
    fun inSwitzerlandTheFirstRowBecomesThePreferredAddress() {
        val (first, after) = tapFirstTitle("CH")
        assertEquals(first, after)
    }

    @Test
    fun elsewhereTheTapChangesNothing() {
        assertEquals("Seefeldstrasse", tapFirstTitle("DE").second)
    }
}
