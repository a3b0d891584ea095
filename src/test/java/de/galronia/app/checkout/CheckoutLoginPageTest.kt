package de.galronia.app.checkout

import android.app.Activity
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.Screen.awaitValue
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.openBasketTab
import de.galronia.app.basket.startedByCheckout
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.login.LoginFragment
import de.galronia.app.login.LoginViewModel
import de.galronia.app.login.model.LoginUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Log in during checkout: a guest's checkout (after the account check) opens the pager on its
 * login page; logging in there moves the pager to the order summary, verified for the customer.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutLoginPageTest : CheckoutPagerTest() {
    /** A guest's checkout (after the account check): the pager's login page. */
    private fun guestsLoginPage(): LoginFragment {
        runBlocking { koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null)) }
        val basket = openBasketTab(activity)
        await { basket.requireView().findViewById<RecyclerView>(R.id.recycler_view_basket)!!.adapter!!.itemCount == 1 }
        shadowOf(activity.get()).receiveResult(startedByCheckout(basket), Activity.RESULT_OK, null)
        checkout = Robolectric.buildActivity(CheckoutActivity::class.java, awaitValue { shadowOf(activity.get()).nextStartedActivity }).setup()
        val host = checkout!!.get().supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment
        val pager = awaitValue { host.childFragmentManager.primaryNavigationFragment as? CheckoutViewPagerFragment }

        return pager.awaitPage<LoginFragment>()
    }

    @Test
    fun aGuestsLoginOnTheFirstPageLeadsToTheSummary() {
        val page = guestsLoginPage()
        val login = page.requireView()
        val form = (LoginFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(page) as Lazy<*>).value as LoginViewModel
        // typed one after the other, as on the screen (the form's state follows each field, on the store's own thread)
        login.findViewById<TextInputLayout>(R.id.input_user).editText!!.setText("anna@example.org")
        await { (form.getUiState() as? LoginUiState.Edit)?.accountIdentifier?.asString() == "anna@example.org" }
        login.findViewById<TextInputLayout>(R.id.input_password).editText!!.setText("secret1")
        await { (form.getUiState() as? LoginUiState.Edit)?.password == "secret1" }
        login.findViewById<TextView>(R.id.primary_button).performClick()

        val total = { checkout!!.get().findViewById<TextView>(R.id.order_summary_total)?.takeIf { it.isShown }?.text?.toString().orEmpty() }
        await { total().isNotEmpty() }
        assertTrue(de.galronia.app.Screen.visibleText(checkout!!.get().window.decorView).toString(), total().isNotEmpty())
    }

    /** In the checkout: in Switzerland the login page's register link says the app offers no registration there. */
    @Test
    fun inSwitzerlandTheRegisterLinkShowsTheRegistrationDisabledDialog() {
        val page = guestsLoginPage()
        koin.get<app.tallevik.TalleVik>().setSelectedCountryCode("CH")
        page.requireView().findViewById<TextView>(R.id.footer_text).performClick()
        val host = checkout!!.get().supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment
        await { host.childFragmentManager.fragments.any { it is de.galronia.app.fragment.dialog.RegistrationDisabledDialogFragment } }
        assertTrue(host.childFragmentManager.fragments.toString(), host.childFragmentManager.fragments.any { it is de.galronia.app.fragment.dialog.RegistrationDisabledDialogFragment })
    }
}
