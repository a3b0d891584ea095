package de.galronia.app.checkout

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import app.basket.service.BasketService
import de.galronia.app.R
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.BasketFragment
import de.galronia.app.basket.BasketScreenTest
import de.galronia.app.basket.BasketSoldOutItemsDialogFragment
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.login.model.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionRepository
import stubs.backend.BackendStandIn

/**
 * H2: the basket's checkout button of a logged-in customer opens the checkout (CheckoutActivity
 * through CheckoutContract).
 */
@RunWith(RobolectricTestRunner::class)
class BasketCheckoutTest {
    init {
        BasketScreenTest.reportUncaught()
    }

    private val standIn = BackendStandIn.shared()
    private val koin = de.galronia.app.data.startAppKoin()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        try {
            activity.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            runCatching { runBlocking { koin.get<BasketService>().deleteLocalBasket() } }
            runCatching { runBlocking { koin.get<SessionRepository>().clearSession() } }
            stopKoin()
        }
    }

    private fun await(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openBasket(): BasketFragment {
        val activity = activity.setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The Basket tab's graph as MainActivity builds it.
        host.navController.graph = host.navController.createGraph(R.id.cart_nav_graph, R.id.cart_tab_root) {
            fragment<BasketFragment>(R.id.cart_tab_root) {
                action(R.id.action_basketFragment_to_basketSoldOutItemsDialogFragment) { destinationId = R.id.basketSoldOutItemsDialogFragment }
            }
            dialog<BasketSoldOutItemsDialogFragment>(R.id.basketSoldOutItemsDialogFragment) { argument("areAllProductsSoldOut") { type = NavType.BoolType } }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as BasketFragment
    }

    @Test
    fun checkoutOfALoggedInCustomerOpensTheCheckout() {
        runBlocking {
            koin.get<SessionRepository>().login(Credentials("anna@example.org", "secret1"))
            koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
        }
        val screen = openBasket()
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)
        await { rows.adapter!!.itemCount == 1 }
        assertNull(shadowOf(activity.get()).nextStartedActivity)

        screen.requireView().findViewById<Button>(R.id.button_checkout).performClick()
        var started: Intent? = null
        await { started = shadowOf(activity.get()).nextStartedActivity; started != null }

        assertEquals(CheckoutActivity::class.java.name, started!!.component!!.className)
        // the checkout starts with its navigation host
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        try {
            assertNotNull(checkout.get().supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
        } finally {
            checkout.pause().stop().destroy()
        }
    }

    @Test
    fun aGuestOutsideSwitzerlandIsAskedForTheEmailFirst() {
        runBlocking { koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null)) }
        val screen = openBasket()
        await { screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)!!.adapter!!.itemCount == 1 }

        screen.requireView().findViewById<Button>(R.id.button_checkout)!!.performClick()
        var started: Intent? = null
        await { started = shadowOf(activity.get()).nextStartedActivity; started != null }

        assertEquals("de.galronia.app.account.CheckAccountStatusActivity", started!!.component!!.className)
    }
}
