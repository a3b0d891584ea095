package de.galronia.app.fragment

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

/** K3/K4: "My orders" and "My invoices" of the Account tab show the stand-in's orders of the logged-in customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class AccountOrdersJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { BackendStandIn.start() }
    }

    init {
        // Crashlytics' handler (installed as the application starts Firebase) ends the JVM on any uncaught exception
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
    }

    @After fun tearDown() = stopKoin()


    private fun MainActivity.open(event: AccountUiEvent, destination: Int, shows: String): List<String> {
        navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        ShadowLooper.idleMainLooper()
        AccountEventHandler(navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment).invoke(event)
        var texts = emptyList<String>()
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            texts = Screen.visibleText(window.decorView)
            if (shows in texts) return@repeat
            Thread.sleep(20)
        }
        assertEquals(destination, navController!!.currentDestination!!.id)
        return texts
    }

    @Test
    fun myOrdersAndMyInvoicesShowTheCustomersOrderPaidByInvoice() {
        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val sessions = GlobalContext.get().get<SessionRepository>()
        val number = runBlocking {
            sessions.login(Credentials("ben@example.org", "secret2"))
            placeStandInOrder(1, sessions.getSession()!!.accessToken)
        }

        val orders = activity.open(AccountUiEvent.Navigation.OrderHistory, R.id.myOrdersFragment, number)
        assertTrue(orders.toString(), number in orders)
        assertTrue(orders.toString(), activity.getString(R.string.reClaim_order_summary_ordernumber) in orders)

        activity.onBackPressedDispatcher.onBackPressed()
        val invoices = activity.open(AccountUiEvent.Navigation.InvoiceHistory, R.id.myInvoicesFragment, "9$number")
        assertTrue(invoices.toString(), "9$number" in invoices)
        assertTrue(invoices.toString(), activity.getString(R.string.payment_type_open_invoice) in invoices)
        runBlocking { sessions.logout() }
        controller.pause().stop().destroy()
        // nothing of Compose's main dispatcher may stay queued past the test
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
