/*
 * Checks how CheckoutContract.parseResult turns a result code and an optional intent into a
 * CheckoutResult, covering three cases: a tab returned, no tab returned, and cancel.
 */
package de.galronia.app.checkout

import android.app.Activity
import android.content.Intent
import app.ui.callbacks.CheckoutContract
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checkout's result: a finished checkout names the tab to show next; the rest is cancel or error. */
@RunWith(RobolectricTestRunner::class)
class CheckoutContractTest {
    private val contract = CheckoutContract()

    @Test
    fun aFinishedCheckoutNamesTheTab() {
        // The tab goes in under the "navigation_tab" key, which is the extra parseResult reads for
        // Success.
        val done = Intent().putExtra("navigation_tab", MainActivity.NavigationTabPosition.Account)
        assertEquals(CheckoutContract.CheckoutResult.Success(MainActivity.NavigationTabPosition.Account), contract.parseResult(Activity.RESULT_OK, done))
    }

    @Test
    fun withoutATabItIsAnErrorAndCancelIsCancel() {
        assertEquals(CheckoutContract.CheckoutResult.Error, contract.parseResult(Activity.RESULT_OK, Intent()))
        // A null intent with RESULT_OK must also give Error, not a crash.
        assertEquals(CheckoutContract.CheckoutResult.Error, contract.parseResult(Activity.RESULT_OK, null))
        // RESULT_CANCELED gives Canceled even though no intent comes back.
        assertEquals(CheckoutContract.CheckoutResult.Canceled, contract.parseResult(Activity.RESULT_CANCELED, null))
    }
}
