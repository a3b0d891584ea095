package de.galronia.app.checkout

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.checkbox.MaterialCheckBox
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.Screen.awaitValue
import de.galronia.app.basket.annasBasket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The order confirmation's consent banner and app-rating prompt, after Anna's order from the Basket tab. */
@RunWith(RobolectricTestRunner::class)
class CheckoutConfirmationJobsTest : CheckoutPagerTest() {
    /** Places Anna's basket as the summary's buy does; the checkout's activity, on the confirmation. */
    private fun placeOrder(): Activity {
        annasBasket(koin)
        val activity = startCheckout().first.get()
        activity.findViewById<View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box).isChecked = true
        activity.findViewById<Button>(R.id.secondary_order_summary_cta_button).performClick()
        return activity
    }

    /** A customer not yet asked for market research (Anna, with her phone number) gets the banner; its "yes" is sent, the card thanks. */
    @Test
    fun theConsentBannerSendsTheAnswer() {
        val activity = placeOrder()
        await { activity.findViewById<View>(R.id.footer_bar)?.isShown == true }
        // the card under the chips: the phone number asked about, its terms link and buttons
        val card = activity.findViewById<View>(R.id.summary_card)
        val info = card.findViewById<TextView>(R.id.subtitle_text)
        assertTrue(info.text.toString(), info.isShown && "+49301234567" in info.text)
        activity.findViewById<View>(R.id.first_chip).performClick()
        val thanks = card.findViewById<View>(R.id.message_text)
        await { thanks.isShown }
        assertTrue(thanks.isShown)
    }

    /** The bought items reach Airship's audience events, with its analytics on (statistics consent). */
    @Test
    fun theBoughtItemsReachAirshipsAudience() {
        kotlinx.coroutines.runBlocking { koin.get<tracking.TrackingRepository>().trackConsents(listOf(de.galronia.app.domain.consent.model.ServiceConsent(de.galronia.app.data.consent.model.ConsentServiceId.STATISTICS.identifier, true))) }
        placeOrder()
        val bought = awaitValue { com.urbanairship.UAirship.shared().analytics.addedEvents.firstOrNull { it.eventName == "purchased" } }
        assertEquals(listOf(417530001L, 1, "EUR"), listOf("variant_sku", "variant_quantity", "variant_price_currency_code").map { bought.properties[it] })
    }

    /** From the second order on the confirmation opens the rate-app dialog. */
    @Test
    fun theSecondOrderAsksForARating() {
        RuntimeEnvironment.getApplication().getSharedPreferences("de.galronia_preferences", Context.MODE_PRIVATE)
            .edit().putInt("prefOrderCount", 1).commit()
        val activity = placeOrder() as androidx.fragment.app.FragmentActivity
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment).navController
        await { navController.currentDestination?.id == R.id.rateAppDialog_checkout }
        assertEquals(R.id.rateAppDialog_checkout, navController.currentDestination?.id)
    }
}
