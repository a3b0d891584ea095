/*
 * Starts a checkout from a one-item basket, opens the payment step and checks the installments
 * option's label text.
 */
package de.galronia.app.checkout

import android.os.Looper
import android.widget.TextView
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An order under 100 EUR: the payment page's installments option shows why it is not offered, as the shop words it. */
@RunWith(RobolectricTestRunner::class)
class CheckoutPaymentDisabledReasonJobTest : CheckoutPagerTest() {
    @Test
    fun aDisabledOptionShowsTheShopsReason() {
        annasBasket(koin)
        val (_, pager) = startCheckout()
        pager.selectStep(2)
        // Only the page's view is awaited here; the label is then waited for directly.
        val page = pager.awaitPage<CheckoutPaymentFragment>()
        val label = { page.binding?.radioButtonInstallments?.findViewById<TextView>(R.id.paymentOptionLabel)?.text?.toString() }
        // Each poll idles the main looper so posted label updates run, for up to 60 seconds.
        await(60_000) { shadowOf(Looper.getMainLooper()).idle(); label() == "Ratenkauf ab 100 € Bestellwert" }
        assertEquals("Ratenkauf ab 100 € Bestellwert", label())
    }
}
