package de.galronia.app.fragment

import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.AccountEventHandler
import de.galronia.app.account.AccountFragment
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit

/** K14: My orders -> an order -> its details: number, status, the ordered product and the prices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class OrderDetailsJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { BackendStandIn.start() }
    }

    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
    }

    @After fun tearDown() = stopKoin()


    private fun MainActivity.waitFor(shows: String): List<String> {
        var texts = emptyList<String>()
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            texts = Screen.visibleText(window.decorView)
            if (texts.any { shows in it }) return texts
            Thread.sleep(20)
        }
        return texts
    }

    @Test
    fun anOrderOfMyOrdersOpensItsDetails() {
        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val sessions = GlobalContext.get().get<SessionRepository>()
        val number = runBlocking {
            sessions.login(Credentials("ben@example.org", "secret2"))
            placeStandInOrder(2, sessions.getSession()!!.accessToken)
        }
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        ShadowLooper.idleMainLooper()
        AccountEventHandler(activity.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment)
            .invoke(AccountUiEvent.Navigation.OrderHistory)
        activity.waitFor(number)

        val list = activity.findViewById<RecyclerView>(R.id.orders_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val summary = activity.waitFor(number)
        assertEquals(R.id.myOrderDetailsFragment, activity.navController!!.currentDestination!!.id)
        // the rows below the summary: the payment type, the product and the prices
        val rows = activity.findViewById<RecyclerView>(R.id.rv_content)
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        val details = summary + activity.waitFor("Hyaluron-Serum")
        assertTrue(details.toString(), details.any { "Hyaluron-Serum 30 ml" in it && "Lumen Skin" in it }); assertTrue(details.any { "Item no. 502210" in it })
        assertTrue(details.toString(), activity.getString(R.string.reClaim_order_status_created) in details)
        assertTrue(details.toString(), number in details)
        runBlocking { sessions.logout() }
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
