/*
 * Both tests open the checkout on Anna's basket and use the summary's voucher field, a
 * TextInputLayout with a redeem text view. The first enters three codes in turn and reads each
 * outcome from the field's error, its helper text and the total. It then accepts the terms, buys,
 * and reads the placed order back from the shop's orders endpoint. The second redeems a code,
 * switches the payment to PayPal on the payment page, and checks that the total is unchanged after
 * the save.
 */
package de.galronia.app.checkout

import android.widget.Button
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionRepository
import stubs.backend.d
import stubs.backend.objs

/**
 * The order summary's voucher field: a code the shop refuses shows why (an unknown one; SPAR15 holds for beauty products only); a
 * redeemed one is verified at the shop, shown with its value and the lower total, and the order placed with it; a
 * payment saved after it keeps it in the offer.
 */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryVoucherJobTest : CheckoutPagerTest() {
    @Test
    fun aRedeemedVoucherIsShownAndOrdered() {
        val basketId = annasBasket(koin)
        val activity = startCheckout().first.get()
        val total = activity.findViewById<TextView>(R.id.order_summary_total)
        val field = activity.findViewById<TextInputLayout>(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_layout)
        val redeem = activity.findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_action_text_view)
        // This is the total before any voucher: the refused codes must leave it as it is, and the
        // redeemed one must change it.
        val before = total.text.toString()

        // an unknown code: the shop's refusal shows on the summary, which stays shown and usable
        field.editText!!.setText("SOMMERGLUECK5")
        redeem.performClick()
        // The refusal is read from the field's error, which must name the code that was entered.
        await { field.error?.contains("SOMMERGLUECK5") == true }
        // scroll_view_checkout still being shown means the refusal did not replace the summary
        // with another screen.
        assertTrue(field.error.toString(), field.error!!.contains("SOMMERGLUECK5") && activity.findViewById<android.view.View>(R.id.scroll_view_checkout).isShown)

        field.editText!!.setText("SPAR15")
        redeem.performClick()
        await { field.error?.contains("SPAR15") == true }
        // SPAR15 is refused for this basket, so the total must still equal the one read before any
        // voucher.
        assertEquals(before, total.text.toString())

        field.editText!!.setText("WILLKOMMEN10")
        redeem.performClick()
        // A redeemed code appears as helper text; the wait ends on any helper text, and the next
        // line checks that it begins with the code.
        await { field.helperText != null }
        assertTrue(field.helperText.toString(), field.helperText!!.startsWith("WILLKOMMEN10"))
        // The error left by the earlier refusal must also be cleared by the successful redeem.
        assertTrue(total.text.toString() != before && field.error == null)

        // The terms must be accepted before the buy button places the order.
        activity.findViewById<android.view.View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box).isChecked = true
        activity.findViewById<Button>(R.id.secondary_order_summary_cta_button).performClick()
        await { basketId !in standIn.shop.baskets }
        // The session's access token authorises the direct request to the shop's orders endpoint.
        val token = runBlocking { koin.get<SessionRepository>().getSession()!!.accessToken }
        // The orders are read straight from standIn.baseUrl with a blocking OkHttp call, outside
        // the app; use closes the response after its body is parsed.
        val orders = OkHttpClient().newCall(Request.Builder().url(standIn.baseUrl + "ohs/orders").header("x-mobile-auth", "Bearer $token").build())
            .execute().use { Json.parseToJsonElement(it.body!!.string()) as JsonObject }
        // The first stored order carries a voucher worth 10.0, compared within 0.001 because the
        // value is a double.
        assertEquals(10.0, orders.objs("orders").first().d("voucher")!!, 0.001)
    }

    @Test
    fun aPaymentSavedAfterTheVoucherKeepsItInTheTotal() {
        annasBasket(koin)
        val (started, pager) = startCheckout()
        val activity = started.get()
        val total = activity.findViewById<TextView>(R.id.order_summary_total)
        val field = activity.findViewById<TextInputLayout>(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_layout)
        field.editText!!.setText("WILLKOMMEN10")
        activity.findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_action_text_view).performClick()
        await { field.helperText != null }
        // This is the total with the voucher applied; after the PayPal save the total must show
        // exactly this text.
        val withVoucher = total.text.toString()

        // PayPal chosen and saved on the payment page: the offer is verified again, with the voucher
        pager.selectStep(2)
        val page = pager.awaitPage<CheckoutPaymentFragment>()
        // The PayPal radio is tapped only once it is visible and the page's view model has stopped
        // loading.
        await { page.binding?.radioButtonPayPal?.visibility == android.view.View.VISIBLE && !page.paymentFragmentViewModel.currentState.isLoading }
        page.binding!!.radioButtonPayPal.performClick()
        // The PayPal selection is confirmed in the view model's state before Save is tapped.
        await { page.paymentFragmentViewModel.currentState.selectedPayment?.paymentMethodUiResources?.type == PaymentMethod.Type.PAYPAL }
        page.binding!!.buttonSave.performClick()
        val payment = activity.findViewById<android.view.View>(R.id.payment_type_include)
            .findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_change_method_change_text_text_view)
        // The summary's payment row showing PayPal's label marks the save as applied; only then is
        // the total compared.
        await { payment.text.toString() == activity.getString(R.string.payment_method_pay_pal) }
        assertEquals(withVoucher, total.text.toString())
    }
}
