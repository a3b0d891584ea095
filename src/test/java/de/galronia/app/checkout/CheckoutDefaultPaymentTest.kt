package de.galronia.app.checkout

import android.os.Looper
import android.view.View
import de.galronia.app.Screen.awaitValue
import de.galronia.app.basket.annasBasket
import de.galronia.app.domain.checkout.model.PaymentMethod
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The default payment: "set as default" on the payment page's PayPal option (picked) stores it at the shop; the checkout
 * takes it as its payment and the verified offer shows it as the default (PaymentSelectionCollector).
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutDefaultPaymentTest : CheckoutPagerTest() {
    @Test
    fun aDefaultSetOnThePaymentPageBecomesTheCheckoutsPayment() {
        annasBasket(koin)
        val (_, pager) = startCheckout()
        pager.selectStep(2)
        val page = pager.awaitPaymentPage()
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); page.binding?.radioButtonPayPal?.takeIf { it.isShown && !page.paymentFragmentViewModel.currentState.isLoading } }.performClick()
        val setDefault = awaitValue { shadowOf(Looper.getMainLooper()).idle(); page.binding?.radioButtonPayPal?.findViewById<View>(2131362073)?.takeIf { it.isShown } }

        setDefault.performClick()
        awaitValue {
            page.paymentFragmentViewModel.currentState.paymentMethods
                .firstOrNull { it.paymentMethodUiResources.type == PaymentMethod.Type.PAYPAL && it.isDefault && !it.isTransientDefault }
        }
        assertTrue(page.checkoutViewModel.paymentMethod is PaymentMethod.PayPal)
    }
}
