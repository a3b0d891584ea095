package de.galronia.app.fragment

import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import session.SessionRepository

/** "My orders" and "My invoices" of the Account tab show the stand-in's orders of the logged-in customer. */
class AccountOrdersJobTest : StandInAppTest() {
    /**
     * Opens an Account entry through openAccountEntry, passing on the text it should show. It then
     * checks that navigation landed on the given destination id and returns the collected texts
     * for the caller's assertions.
     */
    private fun MainActivity.open(event: AccountUiEvent, destination: Int, shows: String): List<String> {
        val texts = openAccountEntry(event, shows)
        assertEquals(destination, navController!!.currentDestination!!.id)
        return texts
    }

    @Test
    fun myOrdersAndMyInvoicesShowTheCustomersOrderPaidByInvoice() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        val activity = controller.get()
        // The order is placed after login because its requests carry the session's access token;
        // getSession must not be null here, or the !! throws.
        val number = runBlocking { placeStandInOrder(1, GlobalContext.get().get<SessionRepository>().getSession()!!.accessToken) }

        val orders = activity.open(AccountUiEvent.Navigation.OrderHistory, R.id.myOrdersFragment, number)
        assertTrue(orders.toString(), number in orders)
        assertTrue(orders.toString(), activity.getString(R.string.reClaim_order_summary_ordernumber) in orders)

        activity.onBackPressedDispatcher.onBackPressed()
        // Back pops the orders screen first, so the invoices entry is opened from the Account tab
        // again; the invoice number is the order number with 9 in front, e.g. order 12345 is
        // expected as 912345.
        val invoices = activity.open(AccountUiEvent.Navigation.InvoiceHistory, R.id.myInvoicesFragment, "9$number")
        assertTrue(invoices.toString(), "9$number" in invoices)
        assertTrue(invoices.toString(), activity.getString(R.string.payment_type_open_invoice) in invoices)
        // the invoice number and the order date under their own labels
        val numberLabel = invoices.indexOf(activity.getString(R.string.label_invoice_detail_invoice_number))
        // indexOf gives -1 when the label is missing, so the >= 0 check guards the read of the
        // next entry, which must be the invoice number itself.
        assertTrue(invoices.toString(), numberLabel >= 0 && invoices[numberLabel + 1] == "9$number")
        assertTrue(invoices.toString(), activity.getString(R.string.reClaim_order_summary_orderdate) in invoices)
        controller.finishLoggedIn()
    }
}
