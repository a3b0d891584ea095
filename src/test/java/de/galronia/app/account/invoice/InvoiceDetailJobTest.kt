/*
 * Places an order with placeStandInOrder for a logged-in user, then opens My invoices, taps that
 * order's invoice row and checks the detail screen. The returned order number ties the steps
 * together. The invoice list is awaited by the text "9" plus that number, the same text finds the
 * row to tap, and the detail title and body are checked against it. The tall screen qualifier
 * keeps every section laid out, so visibleText can read all of them at once.
 */
package de.galronia.app.account.invoice

import de.galronia.app.account.StandInAppTest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.account.clickText
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.Screen
import de.galronia.app.fragment.placeStandInOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import stubs.backend.BackendStandIn

/** A tap on an open invoice of "My invoices" opens its details: numbers, the ordered item and the amounts. */
// tall enough that the whole invoice (numbers, bank details, item, amounts) is laid out at once
@Config(qualifiers = "w360dp-h1600dp")
class InvoiceDetailJobTest : StandInAppTest() {

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. A
     * ViewGroup returns the first match among its children in order, and any other view returns
     * null. Partial matches do not count, so a longer label that contains the text is skipped.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun tappingAnOpenInvoiceShowsItsDetails() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        val activity = controller.get()
        // The order is placed with the current session's access token, so it must run after
        // startLoggedIn. The 2 passed here matches the quantity 2 asserted on the detail screen.
        val number = runBlocking { placeStandInOrder(2, GlobalContext.get().get<SessionRepository>().getSession()!!.accessToken) }
        activity.openAccountEntry(AccountUiEvent.Navigation.InvoiceHistory, "9$number")

        var row = activity.window.decorView.withText("9$number")!!
        // The matched TextView usually has no click listener itself, so the loop climbs through
        // parents until it reaches the row that handles the tap.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Runs the navigation that the click posted to the main looper before the wait for the
        // detail content starts.
        ShadowLooper.idleMainLooper()
        // Waits, with the limit 60_000 passed to Screen.await, until the item's name is visible,
        // which means the detail has loaded. Only then are the texts collected once for every
        // assertion below.
        Screen.await(60_000) { "Lumen Skin" in Screen.visibleText(activity.window.decorView) }
        val texts = Screen.visibleText(activity.window.decorView)

        assertEquals(R.id.invoiceDetailFragment, activity.navController!!.currentDestination!!.id)
        // The title resource is formatted with the same "9$number" text that identified the row.
        // The bare order number must also appear as a separate text.
        assertTrue(texts.toString(), activity.getString(R.string.title_invoice_detail, "9$number") in texts)
        assertTrue(texts.toString(), number in texts)
        assertTrue(texts.toString(), activity.getString(R.string.label_invoice_detail_quantity, 2) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.label_invoice_detail_total) in texts)
        // opened, the bank transfer part shows the shop's German bank account (TalleVik)
        activity.clickText(activity.getString(R.string.label_invoice_detail_pay_by_transfer))
        // The transfer section's account text is waited for after the click that opens it.
        // waitForText returns the texts it saw, and those must contain that text.
        assertTrue("DE09 1234 5678 0001 2345 67" in activity.waitForText { "DE09 1234 5678 0001 2345 67" in it })
        controller.finishLoggedIn()
    }
}
