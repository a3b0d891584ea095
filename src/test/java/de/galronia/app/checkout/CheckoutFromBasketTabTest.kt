/*
 * Drives the real MainActivity under the application's own setup. The test fills a one-item
 * basket, opens the Basket tab from the bottom bar and taps checkout. It checks that the next
 * activity started for a result is CheckoutActivity, then hands back a result naming the Account
 * tab and waits for the account fragment and the selected bottom-bar item to follow.
 */
package de.galronia.app.checkout

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.BasketFragment
import de.galronia.app.basket.BasketScreenTest
import de.galronia.app.basket.annasBasket
import de.galronia.app.basket.endBasketTest
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit

/**
 * In the running app: the Basket tab's checkout opens CheckoutActivity; when the checkout
 * finishes naming a tab, the main screen shows that tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class CheckoutFromBasketTabTest {
    /**
     * Runs once before the application class is created, so the backend is in place when the
     * application reads its addresses.
     */
    companion object {
        // before the application starts, so it takes the stand-in's addresses
        @JvmStatic @BeforeClass fun backend() { BackendStandIn.shared() }
    }

    init {
        BasketScreenTest.reportUncaught()
    }

    /**
     * Null until the activity is set up; the tear-down receives it either way.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() = endBasketTest(GlobalContext.get(), controller)

    /**
     * Polls for up to 60 seconds. Each round idles the main looper 10 ms and sleeps 10 ms so
     * background work can post back. A timeout just returns, so the asserts that follow report the
     * failure.
     */
    private fun await(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun checkoutFromTheBasketTabOpensTheCheckoutAndItsResultSelectsTheTab() {
        annasBasket(GlobalContext.get())
        de.galronia.app.Screen.animationsOff()
        // setup() takes the activity through create, start and resume, so its views and nav host
        // exist afterwards.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        activity.findViewById<android.view.View>(R.id.bottom_bar_cart).performClick()
        await { activity.navHost!!.childFragmentManager.primaryNavigationFragment is BasketFragment }
        val basket = activity.navHost!!.childFragmentManager.primaryNavigationFragment as BasketFragment
        val rows = basket.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)
        // The adapter fills asynchronously; checkout is tapped only once the single basket row is
        // bound.
        await { rows.adapter!!.itemCount == 1 }

        basket.requireView().findViewById<Button>(R.id.button_checkout).performClick()
        var started: Intent? = null
        // The checkout is started for a result, so the shadow's queue of started-for-result
        // activities is polled until the start shows up.
        await { started = shadowOf(activity).nextStartedActivityForResult?.intent; started != null }
        assertEquals(CheckoutActivity::class.java.name, started!!.component!!.className)

        // the checkout ends and names the account (where the orders are) as the next tab
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("navigation_tab", MainActivity.NavigationTabPosition.Account))
        // Receiving the result does not switch the tab at once, so the test waits for the nav
        // host's primary fragment to become AccountFragment.
        await { activity.navHost!!.childFragmentManager.primaryNavigationFragment is AccountFragment }
        assertEquals(R.id.bottom_bar_account, activity.navigationBinding.navigationView.selectedItemId)
        assertTrue(activity.navHost!!.childFragmentManager.primaryNavigationFragment is AccountFragment)
    }
}
