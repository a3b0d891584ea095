package de.galronia.app.checkout

import android.app.Activity
import android.content.Intent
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
 * H2: the basket's checkout button of a logged-in customer opens the checkout (CheckoutActivity
 * through CheckoutContract).
 */
@RunWith(RobolectricTestRunner::class)
class BasketCheckoutTest : BasketTabTest() {
    @Test
    fun checkoutOfALoggedInCustomerOpensTheCheckout() {
        annasBasket(koin)
        val screen = openBasketTab(activity)
        val rows = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)
        await { rows.adapter!!.itemCount == 1 }
        assertNull(shadowOf(activity.get()).nextStartedActivity)

        val started = startedByCheckout(screen)

        assertEquals(CheckoutActivity::class.java.name, started.component!!.className)
        // the checkout starts with its navigation host
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        try {
            assertNotNull(checkout.get().supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
        } finally {
            checkout.pause().stop().destroy()
        }
    }

    @Test
    fun aGuestOutsideSwitzerlandIsAskedForTheEmailFirstThenGoesToCheckout() {
        runBlocking { koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null)) }
        val screen = openBasketTab(activity)
        await { screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)!!.adapter!!.itemCount == 1 }

        val started = startedByCheckout(screen)

        assertEquals("de.galronia.app.account.CheckAccountStatusActivity", started.component!!.className)

        // a checked e-mail goes on to the checkout
        shadowOf(activity.get()).receiveResult(started, Activity.RESULT_OK, null)
        var checkout: Intent? = null
        await { checkout = shadowOf(activity.get()).nextStartedActivity; checkout != null }
        assertEquals(CheckoutActivity::class.java.name, checkout!!.component!!.className)
    }
}
