package de.galronia.app.checkout

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.annasBasket
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.fragment.CheckoutViewPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** A tap on the link in [text] (a text made of one clickable span, as the checkout's links are). */
internal fun tapLink(text: TextView) =
    (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)

internal fun ActivityController<CheckoutActivity>.navHost() =
    get().supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment

/**
 * Enter the bank account: the payment page's direct-debit link opens the bank account screen;
 * the entered holder and IBAN are checked, saved with the customer and become the checkout's direct
 * debit, and the payment page shows them.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutBankAccountTest : CheckoutPagerTest() {
    @Test
    fun theEnteredAccountIsSavedAndShownOnThePaymentPage() {
        annasBasket(koin)
        val (started, pager) = startCheckout()
        pager.selectStep(2)
        val page = pager.awaitPage<CheckoutPaymentFragment>()
        await { page.binding?.radioButtonDebit?.visibility == View.VISIBLE && !page.paymentFragmentViewModel.currentState.isLoading }

        // Anna has no bank account yet: the direct debit's link opens the bank account screen
        tapLink(page.binding!!.radioButtonDebit.debitBinding!!.content.termsInfo.body)
        val host = started.navHost()
        await { (host.childFragmentManager.primaryNavigationFragment as? BankAccountInformationFragment)?.binding != null }
        val screen = host.childFragmentManager.primaryNavigationFragment as BankAccountInformationFragment
        screen.binding!!.contentBinding.firstInput.editText!!.setText("Anna Muster")
        screen.binding!!.contentBinding.secondInput.editText!!.setText("DE89 3704 0044 0532 0130 00")
        screen.binding!!.primaryButton.performClick()

        // saved with the customer, then back on the payment page, which shows the account
        await { host.childFragmentManager.primaryNavigationFragment is CheckoutViewPagerFragment }
        val payment = (host.childFragmentManager.primaryNavigationFragment as CheckoutViewPagerFragment).awaitPage<CheckoutPaymentFragment>()
        val holder = { payment.binding?.radioButtonDebit?.debitBinding?.content?.accountHolder?.value?.text?.toString() }
        await { holder() == "Anna Muster" }
        assertEquals("Anna Muster", holder())
        val iban = payment.binding!!.radioButtonDebit.debitBinding!!.content.iban.value.text.toString()
        assertTrue(iban, iban.endsWith("000"))
    }
}
