/*
 * Opens the checkout on Anna's basket with Austria selected, then makes the shop's offer endpoint
 * unavailable, so redeeming a voucher leads to a failed verification. The summary's general error
 * message must then contain the customer service number. The endpoint is taken out of the
 * unavailable set again in finally, whether or not the assertion holds.
 */
package de.galronia.app.checkout

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An order summary whose verification fails asks to call the customer service of the selected country (Austria's number). */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryCustomerServiceJobTest : CheckoutPagerTest() {
    @Test
    fun aFailedVerificationShowsTheCountrysCustomerServiceNumber() {
        // The country is set before the basket and the checkout start, so the checkout opens with
        // Austria already selected.
        koin.get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("AT")
        annasBasket(koin)
        val activity = startCheckout().first.get()
        // The block is added only after startCheckout returns, so the failure hits the
        // verification that the redeem tap starts.
        standIn.shop.unavailable += "POST dpl/os/api/mobile/offers"
        try {
            activity.findViewById<TextInputLayout>(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_layout).editText!!.setText("WILLKOMMEN10")
            activity.findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_action_text_view).performClick()
            val message = activity.findViewById<TextView>(R.id.checkout_state_general_error_message_text_view)
            // The wait is on the message view being shown, not on its text, so the assertion can
            // report the text it finds.
            await { message.isShown }
            assertTrue(message.text.toString(), "0800 200 00 00" in message.text)
        } finally {
            standIn.shop.unavailable -= "POST dpl/os/api/mobile/offers"
        }
    }
}
