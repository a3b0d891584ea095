/*
 * Builds on BasketTabTest, whose koin and activity it uses, and drives the Basket tab's checkout
 * button for two customers. It reads the intent that the checkout starts. For Anna's basket it
 * expects CheckoutActivity and sets it up to check that it has a navigation host. For a guest
 * basket, filled straight through AddItemToBasketUseCase, it expects the account check. It drives
 * that activity through e-mail entry and login to RESULT_OK, passes that result back to the basket
 * activity, and expects CheckoutActivity to start next.
 */
package de.galronia.app.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.login.LoginFragment
import java.time.Duration
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.BasketTabTest
import de.galronia.app.basket.annasBasket
import de.galronia.app.basket.openBasketTab
import de.galronia.app.basket.startedByCheckout
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The basket's checkout button of a logged-in customer opens the checkout (CheckoutActivity
 * through CheckoutContract); a guest's opens the account check, whose login goes on to the checkout.
 */
@RunWith(RobolectricTestRunner::class)
class BasketCheckoutTest : BasketTabTest() {
    @Test
    fun checkoutOfALoggedInCustomerOpensTheCheckout() {
        annasBasket(koin)
        val screen = openBasketTab(activity)
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)
        // Checkout is tapped only once the basket list shows its one row.
        await { rows.adapter!!.itemCount == 1 }
        // Nothing has started yet, so the next intent read must come from the checkout tap.
        assertNull(shadowOf(activity.get()).nextStartedActivity)

        val started = startedByCheckout(screen)

        assertEquals(CheckoutActivity::class.java.name, started.component!!.className)
        // the checkout starts with its navigation host
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        try {
            assertNotNull(checkout.get().supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
        } finally {
            // The activity is torn down in finally, so a failed assertion does not leave it
            // running for the next test.
            checkout.pause().stop().destroy()
        }
    }

    @Test
    fun aGuestOutsideSwitzerlandIsAskedForTheEmailFirstThenGoesToCheckout() {
        // SKU 417530001, quantity 1, added with no tracking source and without annasBasket, so
        // this basket belongs to a guest.
        runBlocking { koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null)) }
        val screen = openBasketTab(activity)
        await { screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)!!.adapter!!.itemCount == 1 }

        val started = startedByCheckout(screen)

        assertEquals("de.galronia.app.account.CheckAccountStatusActivity", started.component!!.className)

        // the check takes a known e-mail, its own login logs in and ends it with RESULT_OK, which goes on to the checkout
        val check = Robolectric.buildActivity(CheckAccountStatusActivity::class.java, started).setup()
        try {
            // Each poll first moves the main looper on by 20 ms, so posted and delayed work runs
            // between the checks.
            fun idle(done: () -> Boolean) = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }
            val host = check.get().supportFragmentManager.findFragmentById(R.id.check_account_nav_host) as NavHostFragment
            // A non-null binding means the check fragment's view exists, so its fields can be
            // used.
            idle { host.childFragmentManager.fragments.any { it is CheckAccountStatusFragment && it.binding != null } }
            val sheet = host.childFragmentManager.fragments.filterIsInstance<CheckAccountStatusFragment>().single().binding!!
            sheet.inputField.setText("anna@example.org")
            // Submit is only pressed once it is enabled after the e-mail is typed.
            idle { sheet.submitButton.isEnabled }
            sheet.submitButton.performClick()
            idle { (host.childFragmentManager.primaryNavigationFragment as? LoginFragment)?.view != null }
            val login = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            login.findViewById<TextInputLayout>(R.id.input_password).editText!!.setText("secret1")
            // The login button is clicked again on every poll until the check activity is
            // finishing, so a click that does not take effect is repeated.
            idle { login.findViewById<View>(R.id.primary_button).performClick(); check.get().isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(check.get()).resultCode)
        } finally {
            check.pause().stop().destroy()
        }
        // Robolectric does not pass results between separately built activities, so the check's
        // RESULT_OK is handed to the basket activity for the same intent.
        shadowOf(activity.get()).receiveResult(started, Activity.RESULT_OK, null)
        var checkout: Intent? = null
        // The intent is stored as it is read, because nextStartedActivity removes what it returns.
        await { checkout = shadowOf(activity.get()).nextStartedActivity; checkout != null }
        assertEquals(CheckoutActivity::class.java.name, checkout!!.component!!.className)
    }
}
