package de.galronia.app.data.checkout

import checkout.state.CheckoutStateHolder
import de.galronia.app.HseApplication
import de.galronia.app.main.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** J: the checkout (CheckoutRepositoryImpl as the running app binds it) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class CheckoutRepositoryTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { BackendStandIn.shared() }
    }

    @After fun tearDown() = stopKoin()

    private val checkout get() = GlobalContext.get().get<CheckoutStateHolder>()

    @Test
    fun theRunningAppBuildsMainViewModelWithItsCheckout() {
        assertTrue(checkout is CheckoutRepositoryImpl)
        // MainActivity hands itself in as the view model's context.
        assertNotNull(GlobalContext.get().get<MainViewModel> { parametersOf(RuntimeEnvironment.getApplication()) })
    }

    @Test
    fun payPalHandsOutTheShopsApprovalUrlForTheAmount() = runBlocking {
        val url = checkout.getPayPalUrl(49.9)
        assertTrue(url, url.contains("/dpl/paypal/approve?token=EC-") && url.endsWith("amount=49.9"))
    }
}
