/*
 * Shows the installment plans offered at checkout, lets the user pick one, and writes the choice
 * into the shared checkout state before returning to the previous screen. The fragment inflates
 * its binding and hands the list adapter to a screen-scoped view model. That view model's state
 * switches the layout between error, loading and complete, and row taps reach it by position.
 * Confirming copies the chosen count onto the activity-scoped checkout view model, submits
 * installment payment info for order verification, and navigates up.
 */
package de.galronia.app.checkout

import checkout.InstallmentPlanAdapter
import checkout.InstallmentPlanViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.widgets.setStrikethroughText
import databinding.InstallmentPlanSelectionBinding
import de.galronia.app.R
import de.galronia.app.checkout.model.InstallmentPlanSelectionUiState
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.viewmodel.InstallmentPlanSelectionViewModel
import de.galronia.app.domain.checkout.model.PaymentMethod
import logging.Logger
import payment.InstallmentCount
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InstallmentPlanSelectionFragment : Fragment() {

    /**
     * Scoped to the activity, so the chosen plan and payment method outlive this screen and can be
     * shared with it.
     */
    private val checkoutViewModel: CheckoutViewModel by activityViewModel()
    /**
     * Receives the checkout view model as a constructor parameter, so resolving this property also
     * resolves checkoutViewModel.
     */
    private val installmentPlanViewModel: InstallmentPlanSelectionViewModel by viewModel {
        parametersOf(checkoutViewModel)
    }

    /**
     * Created once per fragment instance and reused if the view is recreated; each row tap passes
     * only the adapter position to the view model.
     */
    private val plansAdapter by lazy {
        InstallmentPlanAdapter(object : InstallmentPlanViewHolder.PlanSelectListener {
            override fun onPlanSelected(position: Int) = installmentPlanViewModel.onInstallmentPlanSelected(position)
        })
    }

    /**
     * Set only between onCreateView and onDestroyView; the state observer below dereferences it
     * with !! and relies on that window.
     */
    var binding: InstallmentPlanSelectionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return InstallmentPlanSelectionBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.recyclerViewInstallmentPlans.adapter = plansAdapter
            // The divider decoration is added only when the drawable resolves; otherwise the list
            // has no separators.
            requireContext().getDrawable(R.drawable.divider_wide)
                ?.let { divider ->
                    binding.recyclerViewInstallmentPlans.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                        setDrawable(divider)
                    })
                }
            // The confirm and continue buttons share the same handler, so both store the plan and
            // leave the screen.
            binding.buttonConfirm.setOnClickListener {
                confirmInstallmentPlan()
            }
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            binding.buttonContinue.setOnClickListener {
                confirmInstallmentPlan()
            }
        }
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, which
        // keeps the binding!! calls from seeing null.
        installmentPlanViewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is InstallmentPlanSelectionUiState.Error ->
                    binding!!.let { binding ->
                        binding.groupInstallmentPlans.isVisible = false
                        // Error state hides both the plan list and the summary, leaving only the
                        // error text.
                        binding.layoutSelectedSummaryPlan.isGone = true
                        binding.textError.isVisible = true
                    }
                InstallmentPlanSelectionUiState.Loading ->
                    setLoadingVisibility(binding!!, true)
                is InstallmentPlanSelectionUiState.Complete -> {
                    setLoadingVisibility(binding!!, false)
                    val plans = state.installmentPlanUiModels
                    plansAdapter.submitList(plans)
                    // Assumes Complete always carries at least one plan; first() throws on an empty
                    // list.
                    val firstPlan = plans.firstOrNull { it.isSelected } ?: plans.first()
                    // The summary supplies the sale amount and the total amount shown in the two
                    // price options below.
                    val summary = state.installmentsSummary
                    binding!!.let { binding ->
                        binding.textSelectedSummaryPlan.text =
                            getString(R.string.installments_plan_summary, firstPlan.uiLabel)
                        // The first option shows the sale amount struck through with a free fee,
                        // and the second shows the total amount with the installment fee label.
                        binding.textActualOnceFirstOption.setStrikethroughText(
                            getString(R.string.installments_plan_actual_price, summary.salesAmount)
                        )
                        binding.textActualOnceSecondOption.text =
                            getString(R.string.installments_plan_actual_price, summary.totalAmount)
                        binding.textFeeFirstOption.text = getString(R.string.free_zero)
                        binding.textFeeSecondOption.text = getString(R.string.installments_plan_fee)
                    }
                }
            }
        }
    }

    fun confirmInstallmentPlan() {
        with(checkoutViewModel) {
            // Set installment count (the plan chosen on this screen) if installment payment option was selected.
            paymentMethod?.let { paymentMethod ->
                if (paymentMethod is PaymentMethod.WithBankingDetails.Installments) {
                    // Must run before the read below, so that the count read back is the chosen one.
                    installmentPlanViewModel.selectedInstallmentCount?.let { checkoutViewModel.installmentPlan = it.toUInt() }
                }
            }
            // Now set selected payment method as the selected installment plan.
            (paymentMethod as? PaymentMethod.WithBankingDetails.Installments)?.let { installments ->
                val installmentCount = installmentPlan?.toInt() ?: run {
                    // Reached only when neither this screen nor an earlier step set a count. The
                    // error is logged and three installments are used instead of aborting.
                    Logger.error("Installments count should be selected by this point.")
                    3
                }
                // For example, if plan 6 was picked, installmentPlan becomes 6u and the order is
                // verified with InstallmentCount(6u) plus the stored account holder and IBAN.
                setSelectedPaymentMethodAndVerifyOrder(
                    paymentMethodType = PaymentMethod.Type.INSTALLMENTS_FACTORING,
                    paymentInfo = PaymentInfoWithBankingDetails.Installments(
                        installmentCount = InstallmentCount(installmentCount.toUInt()),
                        accountHolderName = installments.accountHolder,
                        iban = installments.iban
                    )
                )
            }
        }
        // Navigation happens even when the payment method is not installments, in which case
        // nothing was stored.
        findNavController().navigateUp()
    }

    companion object {

        /**
         * Takes the binding as an argument because the companion object has no access to the
         * fragment's binding property.
         */
        @JvmStatic
        fun setLoadingVisibility(
            binding: InstallmentPlanSelectionBinding,
            isLoading: Boolean
        ) {
            // While loading, the plans and summary are hidden; the error text only shows on an error.
            binding.groupInstallmentPlans.isGone = isLoading
            binding.layoutSelectedSummaryPlan.isGone = isLoading
            // The error text is hidden in both the loading and the complete state; only the error
            // branch shows it.
            binding.textError.isGone = true
        }
    }
}
