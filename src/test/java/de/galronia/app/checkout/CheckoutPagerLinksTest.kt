package de.galronia.app.checkout

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.checkbox.MaterialCheckBox
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.Screen.await
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.BasketScreenTest
import de.galronia.app.basket.annasBasket
import de.galronia.app.basket.endBasketTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendStandIn

/** The order summary's terms link opens the general terms' content page ("agb"). */
@RunWith(RobolectricTestRunner::class)
class CheckoutPagerLinksTest {
    init {
        BasketScreenTest.reportUncaught()
    }

    private val standIn = BackendStandIn.shared()
    private val koin = de.galronia.app.data.startAppKoin()
    private val basketHost = Robolectric.buildActivity(AppCompatActivity::class.java)
    private var checkout: ActivityController<CheckoutActivity>? = null

    @After
    fun tearDown() = endBasketTest(koin, checkout, basketHost)

    @Test
    fun theTermsLinkOpensTheTermsPage() {
        annasBasket(koin)
        val (started, _) = checkoutFromBasket(basketHost)
        checkout = started
        val activity = started.get()

        tapLink(activity.findViewById<android.view.View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box))
        val text = { Screen.visibleText(activity.window.decorView) }
        await { text().any { "Beispiel Versand GmbH" in it } }
        assertTrue(text().toString(), text().any { "Beispiel Versand GmbH" in it })
        assertEquals(R.id.dynamicContentFragment_checkout, started.navHost().navController.currentDestination!!.id)
    }
}
