package de.galronia.app.checkout

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.operation.OperationResult
import app.payment.PaymentRepository
import checkout.state.CheckoutStateHolder
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.annasBasket
import de.galronia.app.data.utils.OperationStatusFlowManager
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.fragment.CheckoutViewPagerFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionRepository

/**
 * Choose the installment plan: with installments saved on the payment page, its link opens the
 * plan screen (the verified offer's plans, which the shop computes from the offer's total after a voucher); the plan
 * picked there becomes the checkout's installments plan, which the payment page shows with that total, as the
 * summary does, and the order sends.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutInstallmentPlanTest : CheckoutPagerTest() {
    @Test
    fun thePickedPlanIsShownOnThePaymentPageAndIsTheOrdersPlan() {
        // three items, 119.97 EUR: the shop offers installments from 100 EUR, paid from Anna's account
        annasBasket(koin, quantity = 3)
        runBlocking {
            val token = koin.get<SessionRepository>().getSession()!!.accessToken
            koin.get<PaymentRepository>().addBankAccount(token, "Anna Muster", "DE89 3704 0044 0532 0130 00")
        }
        val (started, pager) = startCheckout()
        // the voucher WILLKOMMEN10 redeemed on the summary: the offer's total is 109.97 EUR
        val voucher = started.get().findViewById<TextInputLayout>(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_layout)
        voucher.editText!!.setText("WILLKOMMEN10")
        started.get().findViewById<TextView>(R.id.checkout_profile_payment_method_fragment_action_text_view).performClick()
        await { voucher.helperText != null }
        pager.selectStep(2)
        val page = pager.awaitPaymentPage()
        val state = { page.paymentFragmentViewModel.currentState }
        await { page.binding?.radioButtonInstallments?.visibility == View.VISIBLE && !state().isLoading }

        // installments picked and saved: no plan yet, so the option links to the plan screen
        page.binding!!.radioButtonInstallments.performClick()
        await { state().selectedPayment?.paymentMethodUiResources?.type == PaymentMethod.Type.INSTALLMENTS_FACTORING }
        page.binding!!.buttonSave.performClick()
        val checkoutViewModel = page.checkoutViewModel
        // the offer verified with installments (the plan screen shows the last verified offer's plans)
        val verified = { ((koin.get<CheckoutStateHolder>() as OperationStatusFlowManager<*>).statusFlow.value as? OperationResult.Success<*>)?.data as? OrderSummary }
        await { verified()?.selectedPaymentMethod is PaymentMethod.WithBankingDetails.Installments && !state().isLoading }
        tapLink(page.binding!!.radioButtonInstallments.installmentsBinding!!.body.textChooseInstallments)

        // the plans of 3 and 6 months; the 6 months' one is picked and confirmed
        val host = started.navHost()
        val screen = { host.childFragmentManager.primaryNavigationFragment as? InstallmentPlanSelectionFragment }
        await { screen()?.binding?.recyclerViewInstallmentPlans?.childCount == 2 }
        val plans = screen()!!.binding!!.recyclerViewInstallmentPlans
        val row = { i: Int -> plans.getChildAt(i).findViewById<RadioButton>(R.id.radioButton) }
        row(1).performClick()
        // the screen marks the picked plan alone
        await { !row(0).isChecked && row(1).isChecked }
        screen()!!.binding!!.buttonConfirm.performClick()

        // back on the payment page, which shows the plan; the checkout's payment method carries it
        await { host.childFragmentManager.primaryNavigationFragment is CheckoutViewPagerFragment }
        val payment = (host.childFragmentManager.primaryNavigationFragment as CheckoutViewPagerFragment).awaitPage<CheckoutPaymentFragment>()
        val label = { payment.binding?.radioButtonInstallments?.installmentsBinding?.body?.snippetInstallmentsDetails?.installmentDetails?.text?.toString() }
        await { label() == "6 monthly installments" }
        assertEquals("6 monthly installments", label())
        val plan = (checkoutViewModel.paymentMethod as PaymentMethod.WithBankingDetails.Installments).installmentPlan!!
        // 109.97 EUR in 6: five of 18.33 EUR and a last one of 18.32 EUR
        assertEquals(listOf(6.0, 18.33, 18.32, 109.97), listOf(plan.count.toDouble(), plan.amount, plan.finalAmount, plan.orderTotal))
        // the page's plan and the summary's total are the offer's total after the voucher
        val details = payment.binding!!.radioButtonInstallments.installmentsBinding!!.body.snippetInstallmentsDetails
        assertEquals(listOf("109,97 €", "109,97 €"), listOf(details.salesAmount.text.toString(), details.total.text.toString()))
        val total = started.get().findViewById<TextView>(R.id.order_summary_total)
        await { total.text.toString() == "Total: 109,97 €" }
        assertEquals("Total: 109,97 €", total.text.toString())
    }
}
