package de.galronia.app.checkout

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.BasketTabTest
import de.galronia.app.basket.endBasketTest
import de.galronia.app.basket.openBasketTab
import de.galronia.app.basket.startedByCheckout
import de.galronia.app.fragment.CheckoutViewPagerFragment
import java.time.Duration
import kotlinx.coroutines.job
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The class setup of the checkout tests: the Basket tab's ([BasketTabTest]) and the checkout it starts, both ended
 * (with the basket and the session) after each test.
 */
abstract class CheckoutPagerTest : BasketTabTest() {
    protected var checkout: ActivityController<CheckoutActivity>? = null

    override fun tearDown() = endBasketTest(koin, checkout, activity)

    /** The checkout started from the Basket tab as [checkoutFromBasket] starts it, kept for the tear-down. */
    internal fun startCheckout() = checkoutFromBasket(activity).also { checkout = it.first }
}

/**
 * The checkout as the app opens it: the Basket tab (set up in [basketHost]) starts CheckoutActivity
 * with its checkout button; a logged-in customer's pager opens on the order summary once the offer
 * is verified. Returns the started checkout and its pager.
 */
internal fun checkoutFromBasket(basketHost: ActivityController<AppCompatActivity>): Pair<ActivityController<CheckoutActivity>, CheckoutViewPagerFragment> {
    val basket = openBasketTab(basketHost)
    val rows = basket.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)
    await(60_000) { rows.adapter!!.itemCount == 1 }
    val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, startedByCheckout(basket)).setup()
    val host = checkout.get().supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment
    await(60_000) { host.childFragmentManager.primaryNavigationFragment is CheckoutViewPagerFragment }
    val total = checkout.get().findViewById<TextView>(R.id.order_summary_total)
    await(60_000) { total.text.isNotEmpty() }
    return checkout to host.childFragmentManager.primaryNavigationFragment as CheckoutViewPagerFragment
}

/** The pager's page of type [T] once the pager has added it. */
internal inline fun <reified T : Fragment> CheckoutViewPagerFragment.awaitPage(): T {
    await(60_000) { childFragmentManager.fragments.any { it is T && it.view != null } }
    return childFragmentManager.fragments.first { it is T } as T
}

/**
 * The payment page once the offer it shows is final: the page verifies the offer again 100 ms after it resumed (on
 * Robolectric's clock, which only frames move), so that verification may start after the options showed and its offer
 * then replaces an option tapped meanwhile. The clock is moved past the 100 ms, then the checkout's verification and the
 * page's state are awaited (done once each view model keeps only its collector of the offer).
 */
internal fun CheckoutViewPagerFragment.awaitPaymentPage(): CheckoutPaymentFragment {
    val page = awaitPage<CheckoutPaymentFragment>()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val settled = { model: ViewModel -> model.viewModelScope.coroutineContext.job.children.count() == 1 }
    await(60_000) { settled(page.checkoutViewModel) && settled(page.paymentFragmentViewModel) && !page.paymentFragmentViewModel.currentState.isLoading }
    return page
}
