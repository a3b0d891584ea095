/*
 * Logs a customer in against the shared backend, adds one wish list item and two basket lines,
 * then starts the app. It waits until the bottom bar's badges show those counts. The activity
 * controller and Koin are torn down after each test.
 */
package de.galronia.app.main

import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.startApp
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import session.SessionRepository

/** The running app's Wishlist and Basket tabs show their item counts as badges (MainViewModel.wishListCountFlow, the basket's items). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class TabBadgesJobTest {
    companion object {
        /**
         * Starts the shared backend once for the class, before any test runs.
         */
        @JvmStatic @org.junit.BeforeClass fun backend() { stubs.backend.BackendStandIn.shared() }
    }

    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // The finally block stops Koin even when tearing down the activity throws, and a
        // controller that was never created is skipped.
        try { controller?.pause()?.stop()?.destroy() } finally { stopKoin() }
    }

    @Test
    fun theTabsShowTheWishListsAndTheBasketsItemCounts() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SessionRepository>().login(Credentials("anna@example.org", "secret1"))
            koin.get<AddToWishListUseCase>().execute(AddToWishListItem(417530L, 417530001L, 49.99, "EUR"))
            koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 2, trackingSource = null))
            // Two basket lines with quantities 2 and 1, so the expected badge is 2, the number of
            // lines, and not 3, the summed quantity.
            koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 502210001L, quantity = 1, trackingSource = null))
        }
        controller = startApp()
        val bar = controller!!.get().navigationBinding.navigationView
        // Returns null when the item has no badge or its badge is hidden.
        fun count(item: Int) = bar.getBadge(item)?.takeIf { it.isVisible }?.number
        Screen.await { count(R.id.bottom_bar_wishlist) == 1 && count(R.id.bottom_bar_cart) == 2 }
        assertEquals(listOf(1, 2), listOf(count(R.id.bottom_bar_wishlist), count(R.id.bottom_bar_cart)))
    }
}
