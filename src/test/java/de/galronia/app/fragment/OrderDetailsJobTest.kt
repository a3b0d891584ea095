package de.galronia.app.fragment

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import session.SessionRepository

/** My orders -> an order -> its details: number, status, the ordered product and the prices. */
@Config(qualifiers = "h1200dp") // tall enough for the summary and the rows below it under the action bar (title, order number)
class OrderDetailsJobTest : StandInAppTest() {
    /**
     * Passes waitForText a predicate that any shown text contains the fragment, so a number inside
     * a longer line also counts.
     */
    private fun MainActivity.waitFor(shows: String) = waitForText { texts -> texts.any { shows in it } }

    @Test
    fun anOrderOfMyOrdersOpensItsDetails() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        val activity = controller.get()
        // Placed after login, since the request carries the session's access token.
        val number = runBlocking { placeStandInOrder(2, GlobalContext.get().get<SessionRepository>().getSession()!!.accessToken) }
        activity.openAccountEntry(AccountUiEvent.Navigation.OrderHistory, number)

        val list = activity.findViewById<RecyclerView>(R.id.orders_list)
        // The placed order is expected at adapter position 0; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the !! turns that into a failure.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val summary = activity.waitFor(number)
        assertEquals(R.id.myOrderDetailsFragment, activity.navController!!.currentDestination!!.id)
        // the rows below the summary: the payment type, the product and the prices
        val rows = activity.findViewById<RecyclerView>(R.id.rv_content)
        // Scrolling to the last adapter position makes the list lay out the rows below the
        // summary; with an itemCount of 5 it scrolls to index 4.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        // Joins the texts seen before the scroll with those seen after, so the checks below can
        // find values from either part.
        val details = summary + activity.waitFor("Hyaluron-Serum")
        assertTrue(details.toString(), details.any { "Hyaluron-Serum 30 ml" in it && "Lumen Skin" in it }); assertTrue(details.any { "Item no. 502210" in it })
        assertTrue(details.toString(), activity.getString(R.string.reClaim_order_status_created) in details)
        assertTrue(details.toString(), number in details)
        controller.finishLoggedIn()
    }

    @Test
    fun tryAgainAnsweredWithTheSameOrdersEndsTheLoadingIndicator() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        val activity = controller.get()
        val number = runBlocking { placeStandInOrder(1, GlobalContext.get().get<SessionRepository>().getSession()!!.accessToken) }
        activity.openAccountEntry(AccountUiEvent.Navigation.OrderHistory, number)
        // The list fragment is read as the nav host's primary navigation fragment; the cast fails
        // if another destination is on top.
        val orders = activity.navHost!!.childFragmentManager.primaryNavigationFragment as MyOrdersFragment
        val indicator = orders.binding!!.loadingIndicator
        orders.refresh() // the "Try again" button's action; the stand-in answers with the same orders
        // The predicate ignores the texts and polls the indicator's visibility instead.
        activity.waitForText { !indicator.isVisible }
        assertFalse(indicator.isVisible)
        controller.finishLoggedIn()
    }
}
