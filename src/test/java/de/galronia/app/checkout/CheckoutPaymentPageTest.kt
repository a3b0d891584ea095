package de.galronia.app.checkout

import android.os.Looper
import android.view.View
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import de.galronia.app.domain.checkout.model.PaymentMethod
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Pick the payment method: the checkout's payment page (CheckoutPaymentFragment, a page of the
 * checkout pager that the Basket tab's checkout opens) shows the verified offer's options with the
 * offer's payment (Anna's invoice) chosen; a tap on PayPal makes it the chosen option.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPaymentPageTest : CheckoutPagerTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTappedOptionBecomesTheChosenPayment() {
        annasBasket(koin)
        val (started, pager) = startCheckout()

        // the pager's payment page, as a step back from the summary selects it
        pager.selectStep(2)
        val page = pager.awaitPaymentPage()
        await(60_000) { idle(); page.binding?.radioButtonPayPal?.visibility == View.VISIBLE && !page.paymentFragmentViewModel.currentState.isLoading }
        assertTrue(page.binding!!.radioButtonPayPal.visibility == View.VISIBLE)
        assertTrue(page.binding!!.run { listOf(radioButtonInvoice, radioButtonDebit, radioButtonInstallments).all { it.visibility == View.VISIBLE } && radioButtonCash.visibility == View.GONE })

        // the offer's payment is the one chosen; PayPal is picked on the page
        assertTrue(page.paymentFragmentViewModel.currentState.selectedPayment?.paymentMethodUiResources?.type == PaymentMethod.Type.INVOICE)
        page.binding!!.radioButtonPayPal.performClick()
        await(30_000) { idle(); page.paymentFragmentViewModel.currentState.selectedPayment?.paymentMethodUiResources?.type == PaymentMethod.Type.PAYPAL }
        assertTrue(page.paymentFragmentViewModel.currentState.selectedPayment?.paymentMethodUiResources?.type == PaymentMethod.Type.PAYPAL)
    }
}
