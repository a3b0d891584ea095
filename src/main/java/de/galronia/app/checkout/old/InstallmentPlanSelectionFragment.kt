/*
 * Lists installment plans during checkout, lets the user pick or change one, and writes the result
 * into the activity-scoped CheckoutViewModel. The layout is bound by hand from numeric view IDs.
 * Clicks from the adapter and buttons, plus the result of a payment selection screen, become
 * intents to InstallmentPlanSelectionViewModel, whose State is rendered by handleStateChanges:
 * plan list versus summary, button visibility, loading, and when to open payment selection.
 * Submitting copies the installment count and banking details from the chosen payment method into
 * setSelectedPaymentMethodAndVerifyOrder and then navigates back.
 */
package de.galronia.app.checkout.old

import checkout.InstallmentPlanAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.DetailScreenBinding
import de.galronia.app.R
import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.old.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.old.viewmodel.InstallmentPlanSelectionViewModel
import de.galronia.app.domain.checkout.model.PaymentMethod
import app.ui.decoration.DrawableItemDecoration
import logging.AppLogger
import model.InstallmentSelection
import navigation.navigatorFor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InstallmentPlanSelectionFragment : Fragment() {

    /**
     * Same lifecycle as the view: set in onCreateView, cleared in onDestroyView, so later
     * callbacks find null.
     */
    var binding: DetailScreenBinding? = null

    private val checkoutViewModel by activityViewModel<CheckoutViewModel>()
    /**
     * Receives checkoutViewModel so plan selection reads and writes the same checkout state as
     * this fragment.
     */
    private val installmentViewModel by viewModel<InstallmentPlanSelectionViewModel> {
        parametersOf(
            checkoutViewModel
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_installment_plan_selection, container, false)
        // Binds the layout by hand and reports the first required view that is missing
        var missingId = 2131361989
        run bind@{
            if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131361989) == null) return@bind
            missingId = 2131362078
            val primaryButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362078) ?: return@bind
            missingId = 2131362097
            val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362097) ?: return@bind
            missingId = 2131362231
            val firstView = ViewBindings.findChildViewById<View>(view, 2131362231) ?: return@bind
            missingId = 2131362232
            val secondView = ViewBindings.findChildViewById<View>(view, 2131362232) ?: return@bind
            missingId = 2131362273
            // Views that are only checked are required to exist but are not passed into
            // DetailScreenBinding.
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362273) == null) return@bind
            missingId = 2131362274
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362274) == null) return@bind
            missingId = 2131362394
            if (ViewBindings.findChildViewById<Flow>(view, 2131362394) == null) return@bind
            missingId = 2131362400
            val groupInstallmentPlans = ViewBindings.findChildViewById<Group>(view, 2131362400) ?: return@bind
            missingId = 2131362564
            val layoutSelectedSummaryPlan =
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362564) ?: return@bind
            missingId = 2131362838
            val recyclerViewInstallmentPlans =
                ViewBindings.findChildViewById<RecyclerView>(view, 2131362838) ?: return@bind
            missingId = 2131362969
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362969) == null) return@bind
            missingId = 2131362970
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362970) == null) return@bind
            missingId = 2131363045
            val firstText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363045) ?: return@bind
            missingId = 2131363061
            val secondText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363061) ?: return@bind
            missingId = 2131363066
            val textError = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363066) ?: return@bind
            missingId = 2131363085
            val thirdText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363085) ?: return@bind
            missingId = 2131363086
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363086) == null) return@bind
            missingId = 2131363100
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363100) == null) return@bind
            missingId = 2131363101
            val fourthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363101) ?: return@bind
            missingId = 2131363102
            val fifthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363102) ?: return@bind
            missingId = 2131363156
            val sixthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363156) ?: return@bind
            missingId = 2131363157
            val seventhText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363157) ?: return@bind
            missingId = 2131363158
            val eighthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363158) ?: return@bind
            missingId = 2131363159
            val ninthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363159) ?: return@bind
            missingId = 2131363160
            val tenthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363160) ?: return@bind
            missingId = 2131363161
            val eleventhText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363161) ?: return@bind
            missingId = 2131363181
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363181) == null) return@bind
            missingId = 2131363191
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363191) == null) return@bind
            missingId = 2131363195
            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363195) == null) return@bind
            missingId = 2131363196
            val twelfthText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363196) ?: return@bind
            missingId = 2131363237
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363237) ?: return@bind
            missingId = 2131363422
            val progressIndicator =
                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131363422) ?: return@bind
            // The root must be a ConstraintLayout; any other type fails with ClassCastException
            // instead of the missing-view error.
            val root = view as ConstraintLayout
            binding = DetailScreenBinding(
                root,
                primaryButton,
                secondaryButton,
                firstView,
                secondView,
                groupInstallmentPlans,
                layoutSelectedSummaryPlan,
                recyclerViewInstallmentPlans,
                firstText,
                secondText,
                textError,
                thirdText,
                fourthText,
                fifthText,
                sixthText,
                seventhText,
                eighthText,
                ninthText,
                tenthText,
                eleventhText,
                twelfthText,
                toolbar,
                progressIndicator
            )
            return root
        }
        // Reached when any lookup returned null; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // First access here creates the lazy adapter, whose item clicks send SelectPlan.
            recyclerViewInstallmentPlans.adapter = installmentPlanAdapter
            // The decoration is added only if the drawable resolves; each new view gets its own
            // decoration on its new RecyclerView.
            requireContext().getDrawable(R.drawable.white_ripple)?.let {
                recyclerViewInstallmentPlans.addItemDecoration(DrawableItemDecoration(requireContext()).apply {
                    drawable = it
                })
            }
            primaryButton.setOnClickListener { submitInstallmentSelection() }
            toolbar.setNavigationOnClickListener { navigatorFor().goBack() }
            // The secondary button asks the view model to edit the selected plan rather than
            // leaving the screen.
            secondaryButton.setOnClickListener { installmentViewModel.processIntent(InstallmentPlanSelectionViewModel.Intent.EditSelectedPlan) }
        }

        // Observation starts after the listeners are set, so handleStateChanges works on a fully
        // prepared binding.
        installmentViewModel.observeState(viewLifecycleOwner, ::handleStateChanges)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Created on first use, when a state asks to open payment selection; the result is stored on
     * checkoutViewModel before UpdatePayment, so the view model sees the new method.
     */
    private val paymentMethodListener by lazy {
        navigatorFor().requestResultOnce<PaymentSelectionFragment, PaymentMethod> {
            checkoutViewModel.paymentMethod = it.value
            installmentViewModel.processIntent(InstallmentPlanSelectionViewModel.Intent.UpdatePayment)
        }
    }

    /**
     * Each selected item is passed straight into a SelectPlan intent.
     */
    private val installmentPlanAdapter by lazy {
        InstallmentPlanAdapter {
            installmentViewModel.processIntent(
                InstallmentPlanSelectionViewModel.Intent.SelectPlan(it)
            )
        }
    }

    /**
     * Checkout data changes only when the current payment method is Installments; in every case
     * the screen is left afterwards.
     */
    fun submitInstallmentSelection() {
        val selectedPaymentMethod = checkoutViewModel.paymentMethod
        if (selectedPaymentMethod is PaymentMethod.WithBankingDetails.Installments) {
            // The count comes from the payment method itself and is stored as the checkout's
            // installment selection.
            checkoutViewModel.installmentSelection =
                InstallmentSelection(selectedPaymentMethod.installmentCount)
        }
        (checkoutViewModel.paymentMethod as? PaymentMethod.WithBankingDetails.Installments)?.let {
            // If no selection is present, it logs an error and uses 3 so the order can still be
            // verified.
            val installmentCount = checkoutViewModel.installmentSelection?.count ?: let {
                AppLogger.error("Installments count should be selected by this point.")
                3
            }
            // For example, an Installments method with installmentCount 6 produces type
            // INSTALLMENTS_FACTORING with Installments(6, account holder name, IBAN).
            checkoutViewModel.setSelectedPaymentMethodAndVerifyOrder(
                PaymentMethod.Type.INSTALLMENTS_FACTORING,
                PaymentInfoWithBankingDetails.Installments(
                    installmentCount,
                    it.accountHolderName,
                    it.iban
                )
            )
        }
        navigatorFor().goBack()
    }

    private fun handleStateChanges(state: InstallmentPlanSelectionViewModel.State) {
        binding?.apply {
            // Without installments info the plan sections are hidden whatever the visibility flag
            // says.
            if (state.installmentsInfo == null) {
                secondaryButton.isVisible = false
                primaryButton.isVisible = false
                setPlanSelectionHidden(true)
            } else {
                setPlanSelectionHidden(!state.isPlanSelectionVisible)
            }
            // Final button visibility follows isPlanSelectionVisible in both branches; with info
            // null and the flag true, both buttons show while the plan sections stay hidden.
            primaryButton.isVisible = state.isPlanSelectionVisible
            secondaryButton.isVisible = state.isPlanSelectionVisible
            // The summary is filled only when plan selection is hidden and info exists, showing
            // holder name and IBAN on two lines.
            if (!state.isPlanSelectionVisible) {
                state.installmentsInfo?.let {
                    with(it) {
                        bankAccountValue.text = "$accountHolderName\n$iban"
                        paymentMethodValue.text = getString(paymentMethod.typeName)
                    }
                }
            }
            // While loading, the progress indicator shows and both buttons are disabled so no
            // intent is sent twice.
            progressIndicator.isVisible = state.isLoading
            primaryButton.isEnabled = !state.isLoading
            secondaryButton.isEnabled = !state.isLoading
        }
        // Runs outside the binding check, so payment selection can open even when the view is
        // gone.
        if (state.shouldOpenPaymentSelection) paymentMethodListener.show()
    }

    /**
     * The three views are toggled together; isGone removes them from layout rather than only
     * hiding them.
     */
    fun DetailScreenBinding.setPlanSelectionHidden(isHidden: Boolean) {
        groupInstallmentPlans.isGone = isHidden
        layoutSelectedSummaryPlan.isGone = isHidden
        textError.isGone = isHidden
    }
}
