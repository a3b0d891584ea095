package de.galronia.app.checkout

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import de.galronia.app.basket.endBasketTest
import de.galronia.app.checkout.old.paypal.PayPalWebViewActivity
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.fragment.CheckoutViewPagerFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Pay with PayPal: with PayPal chosen on the payment page, "buy" on the summary opens the
 * PayPal web view, which loads the page the stand-in's paypal/setup names. Its approve link (the
 * return URL, caught by the web view's client as a browser would follow it) hands the token back
 * and the order is placed with it; its cancel link returns to the summary with nothing bought.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutPayPalTest : CheckoutPagerTest() {
    private var payPal: ActivityController<PayPalWebViewActivity>? = null

    @After
    override fun tearDown() = endBasketTest(koin, payPal, checkout, activity)

    /** The summary's buy, with the terms accepted: the PayPal web view opens on the stand-in's page, whose link [linkId] is followed. */
    private fun buyFollowingPayPalLink(summary: OrderSummaryFragment, linkId: String) {
        val activity = checkout!!.get()
        summary.requireView().findViewById<View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box).isChecked = true
        summary.requireView().findViewById<View>(R.id.secondary_order_summary_cta_button).performClick()
        // (the queue of started activities also holds the basket's start of the checkout)
        val opened = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == PayPalWebViewActivity::class.java.name }

        // the web view loads the stand-in's PayPal page; the followed link goes through the client
        payPal = Robolectric.buildActivity(PayPalWebViewActivity::class.java, opened.intent).setup()
        val webView = payPal!!.get().findViewById<WebView>(R.id.web_view)
        await { shadowOf(webView).lastLoadedUrl != null }
        val pageUrl = shadowOf(webView).lastLoadedUrl
        assertTrue(pageUrl, pageUrl.startsWith(standIn.baseUrl + "paypal/approve"))
        val link = Regex("id=\"$linkId\" href=\"([^\"]+)\"").find(java.net.URL(pageUrl).readText())!!.groupValues[1]
        webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        await { payPal!!.get().isFinishing }
        val result = shadowOf(payPal!!.get())
        shadowOf(activity).receiveResult(opened.intent, result.resultCode, result.resultIntent)
        payPal!!.pause().stop().destroy()
        payPal = null
    }

    @Test
    fun aCancelReturnsToTheSummaryAndTheApprovedTokenPlacesTheOrder() {
        val basketId = annasBasket(koin)
        val (started, pager) = startCheckout()
        pager.selectStep(2)
        val page = pager.awaitPaymentPage()
        await { page.binding?.radioButtonPayPal?.visibility == View.VISIBLE && !page.paymentFragmentViewModel.currentState.isLoading }
        page.binding!!.radioButtonPayPal.performClick()
        await { page.paymentFragmentViewModel.currentState.selectedPayment?.paymentMethodUiResources?.type == PaymentMethod.Type.PAYPAL }
        page.binding!!.buttonSave.performClick()
        // save verifies the offer at once; the summary verifies it with PayPal once that one is done
        await(5_000) { page.paymentFragmentViewModel.currentState.isLoading }
        await { !page.paymentFragmentViewModel.currentState.isLoading }

        // the summary, verified with PayPal
        pager.selectStep(3)
        val summary = pager.awaitPage<OrderSummaryFragment>()
        val payment = { summary.requireView().findViewById<View>(R.id.payment_type_include)
            .findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_change_method_change_text_text_view).text.toString() }
        await { payment().contains("PayPal") }
        assertTrue(payment(), payment().contains("PayPal"))

        // cancelled on the PayPal page: back on the summary, nothing bought
        buyFollowingPayPalLink(summary, "cancel")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(basketId in standIn.shop.baskets)
        assertTrue(!started.get().isFinishing)
        assertTrue(started.navHost().childFragmentManager.primaryNavigationFragment is CheckoutViewPagerFragment)

        // approved: placed with the token (the stand-in refuses PayPal orders without one it handed out); the confirmation shows it
        buyFollowingPayPalLink(summary, "approve")
        await { basketId !in standIn.shop.baskets }
        assertTrue(basketId !in standIn.shop.baskets)
        var greeting: TextView? = null
        await { greeting = started.get().findViewById(R.id.label_text); greeting?.text?.contains("Anna") == true }
        assertTrue(greeting?.text.toString(), greeting!!.text.contains("Anna"))
    }
}
