/*
 * Shows the checkout's final order summary and takes the buyer from it to a placed order.
 * OrderSummaryViewModel reports loading, complete and error states through getOrderSummary, and
 * these switch the buy buttons, progress indicators, item list, address and payment rows, voucher
 * feedback and the error panel. Buying needs the terms box ticked. A PayPal purchase opens the
 * PayPal contract with the total price, and any other purchase calls placeOrder with the basket id
 * and the voucher. The entered voucher code is held on OrderSummaryViewModel and passed to every
 * verification, including the one each resume starts. In portrait the bottom-sheet summary follows
 * scroll and slide; in landscape it stays locked and visible.
 */
package de.galronia.app.checkout

import action.ContinueAction

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.checkout.paypal.PayPalResultContract
import app.checkout.ui2.CheckoutPagerMixin
import de.galronia.app.R

import com.google.android.material.checkbox.MaterialCheckBox

import contract.CheckoutWebContract

import databinding.FragmentOrderSummaryBinding
import databinding.UserInformationItemBinding

import de.galronia.app.basket.util.FloatingWidgetBinder
import de.galronia.app.checkout.model.OrderSummaryState
import de.galronia.app.checkout.model.UserInformationUiModel
import de.galronia.app.checkout.model.VoucherState
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.viewmodel.OrderSummaryViewModel
import de.galronia.app.checkout.viewmodel.trackScreen
import de.galronia.app.util.adapter.SimpleItemAdapterType
import de.galronia.app.util.extension.lifecycle.collectIn
import de.galronia.app.util.extension.widget.hideSoftInputView
import de.galronia.app.util.extension.widget.setScrollAndScrollViewBehaviorListener
import de.galronia.app.util.text.bold
import de.galronia.app.util.text.clickable

import decoration.SimpleItemDecoration

import display.getColorFromResource
import device.isLandscape

import kotlinx.coroutines.launch

import listener.ImeActionListener

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import phone.PhoneDialer

import recycler.LandscapeItemDecoration
import recycler.OrderSummaryAdapter

import widget.SecondaryWidgetBindingProvider

/**
 * Supplies the summary widget, secondary button and scroll view to the floating-widget and pager
 * interfaces it implements, and answers their slide callbacks.
 */
class OrderSummaryFragment : Fragment(), FloatingWidgetBinder, SecondaryWidgetBindingProvider, CheckoutPagerMixin {

    /**
     * View model shared with the hosting activity
     */
    private val checkoutViewModel: CheckoutViewModel by activityViewModel()

    /**
     * Koin builds this view model with the activity-scoped CheckoutViewModel as its parameter, so
     * both view models work on the same checkout.
     */
    private val checkoutStateViewModel: OrderSummaryViewModel by viewModel { parametersOf(checkoutViewModel) }

    /**
     * Created once for the fragment and reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter by lazy { OrderSummaryAdapter() }

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses a safe call, so a
     * callback that runs after the view is gone changes nothing.
     */
    private var binding: FragmentOrderSummaryBinding? = null
    private var resultLauncher: ActivityResultLauncher<*>? = null
    /**
     * These three references are handed out through the getters below; the floating-widget side
     * releases them through the clear methods.
     */
    private var summaryWidgetView: View? = null
    private var secondaryWidgetView: View? = null
    private var scrollView: androidx.core.widget.NestedScrollView? = null

    override fun getSummaryWidgetView() = summaryWidgetView
    override fun getSecondaryWidgetView() = secondaryWidgetView
    override fun getScrollView() = scrollView

    override fun clearSummaryWidgetView() {
        summaryWidgetView = null
    }

    override fun clearSecondaryWidgetView() {
        secondaryWidgetView = null
    }

    override fun clearScrollView() {
        scrollView = null
    }

    /**
     * Returns null once onDestroyView has cleared the binding.
     */
    override fun getSecondaryWidgetViewBinding() = binding?.secondaryOrderSummaryButtonInclude

    /** The PayPal web view: its token places the order; a cancel or a failure leaves the summary as it was. */
    private val payPalLauncher = registerForActivityResult(PayPalResultContract()) { result ->
        checkoutViewModel.isRedirectToPayPal.value = false
        // The redirect flag, and with it the progress indicator, is reset for every result; only a
        // successful payment goes on to place the order.
        if (result is PayPalResultContract.PaymentResult.Success) {
            // Without a basket id the handler returns and nothing is placed; voucherToOrder leaves
            // out a code the shop refused.
            checkoutViewModel.placeOrder(checkoutStateViewModel.checkoutData?.basketId ?: return@registerForActivityResult, result.token, voucherToOrder())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; its callback ignores the result.
        resultLauncher = registerForActivityResult(CheckoutWebContract()) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentOrderSummaryBinding.inflate(inflater, container, false).apply { binding = this }.root
    }

    override fun onPause() {
        super.onPause()
        // Takes focus off the voucher field before the keyboard is hidden, so the field is not
        // left focused while paused.
        binding?.checkoutProfilePaymentMethodFragmentChangePaymentMethodIncl?.checkoutProfilePaymentMethodFragmentUpdatedPaymentMethodTextInputLayout?.clearFocus()
        hideSoftInputView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding?.checkoutOrderSummaryRecyclerView?.also { recyclerView ->
            recyclerView.adapter = adapter
            // Landscape and portrait lists use different item spacing.
            val itemDecorator = if (isLandscape()) {
                LandscapeItemDecoration(requireContext())
            } else {
                SimpleItemDecoration(SimpleItemAdapterType.CHECKOUT)
            }
            recyclerView.addItemDecoration(itemDecorator)
        })

        // The callback is bound to the view lifecycle. Initial leaves the screen as it is. Error
        // does not re-enable the buttons, because showError removes the buy listener instead.
        checkoutStateViewModel.getOrderSummary(viewLifecycleOwner) { orderSummaryState ->
            when (orderSummaryState) {
                is OrderSummaryState.Loading -> {
                    setButtonsEnabled(false)
                    setProgressVisible(true)
                }
                is OrderSummaryState.Complete -> {
                    setButtonsEnabled(true)
                    setProgressVisible(false)
                    showOrderSummary(orderSummaryState)
                }
                is OrderSummaryState.Error -> {
                    showError(orderSummaryState)
                }
                is OrderSummaryState.Initial -> Unit
            }
        }

        binding?.checkoutProfilePaymentMethodFragmentChangePaymentMethodIncl?.apply {
            val inputLayout = checkoutProfilePaymentMethodFragmentUpdatedPaymentMethodTextInputLayout
            // "Redeem": the typed voucher code is kept and the offer verified with it.
            checkoutProfilePaymentMethodFragmentActionTextView.setOnClickListener {
                hideSoftInputView()
                redeemVoucher(inputLayout.editText?.text?.toString())
            }
            inputLayout.setEndIconOnClickListener {
                // The end icon empties the field and the offer is verified without a voucher.
                inputLayout.editText?.text = null
                redeemVoucher(null)
            }
            // The keyboard action only closes the keyboard; the code is redeemed only through the
            // action text.
            inputLayout.editText?.setOnEditorActionListener(
                ImeActionListener { hideSoftInputView() }
            )
        }

        binding?.also { binding ->
            summaryWidgetView = binding.bottomSheetOrderSummaryInclude.root
            secondaryWidgetView = binding.secondaryOrderSummaryButtonInclude.secondaryOrderSummaryCtaButton
            scrollView = binding.scrollViewCheckout
        }

        // The fragment observes its own view lifecycle through one of the interfaces it
        // implements.
        viewLifecycleOwner.lifecycle.addObserver(this)

        // This only scrolls; the buy handlers on the same sheet are set separately by
        // setContinueClickListener.
        binding?.bottomSheetOrderSummaryInclude?.bottomSheetOrderSummaryButton?.setOnClickListener {
            // Leads to the full summary at the page's foot; the buy handlers stay.
            scrollView?.fullScroll(View.FOCUS_DOWN)
        }

        val termsAndPrivacy = getString(R.string.checkout_terms_and_privacy)
        // Puts the link phrase into the acceptance sentence and makes only that phrase clickable,
        // in the accent colour; a tap goes to the checkout view model.
        val acceptTermsAndPrivacyText = String.format(getString(R.string.checkout_accept_terms_and_privacy), termsAndPrivacy)
            .clickable(
                termsAndPrivacy,
                textColor = getColorFromResource(R.color.tv_schedule_live_accent, this)
            ) {
                checkoutViewModel.onTermsAndPrivacyClick()
            }

        with(binding) {
            // Both boxes get the same spanned text. LinkMovementMethod lets the clickable span
            // take taps, and the transparent highlight hides the tap flash. Ticking either box
            // writes both through setTermsChecked.
            this?.secondaryOrderSummaryButtonInclude?.termsAcceptanceInclude?.checkTermsAcceptanceMaterialCheckBox?.let { it ->
                it.text = acceptTermsAndPrivacyText
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
                it.addOnCheckedStateChangedListener { _, state ->
                    setTermsChecked(state == MaterialCheckBox.STATE_CHECKED)
                }
            }
            this?.bottomSheetOrderSummaryInclude?.termsAcceptanceInclude?.checkTermsAcceptanceMaterialCheckBox?.let {
                it.text = acceptTermsAndPrivacyText
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
                it.addOnCheckedStateChangedListener { _, state ->
                    setTermsChecked(state == MaterialCheckBox.STATE_CHECKED)
                }
            }
        }

        // Landscape shows the summary widget at once, tagged LOCKED and attached; portrait binds
        // it to scrolling instead.
        if (isLandscape()) {
            summaryWidgetView?.apply {
                visibility = View.VISIBLE
                tag = FloatingWidgetBinder.PendingStatus.LOCKED
                attachToFloatingWidget(this)
            }
        } else {
            viewLifecycleOwner.setScrollAndScrollViewBehaviorListener(this.view) {
                bindScrollViewsToFloatingWidget()
            }
        }

        // Progress follows the PayPal redirect flag, which is set before launch and cleared by the
        // launcher's callback.
        viewLifecycleOwner.collectIn(checkoutViewModel.isRedirectToPayPal) { isRedirecting ->
            setProgressVisible(isRedirecting)
        }

        // Errors from the state view model go to the shared pop-up; a null value is ignored.
        viewLifecycleOwner.collectIn(checkoutStateViewModel.hasError) { error ->
            if (error != null) {
                checkoutViewModel.showErrorPopUp.value = error
            }
        }
    }

    /** The verified offer: items, total, addresses and payment; buy places it once the terms are accepted. */
    private fun showOrderSummary(data: OrderSummaryState.Complete) {
        // Item rows come from the complete state; the total is formatted into a string resource.
        adapter.submitList(data.items)
        binding?.orderSummaryTotal?.text = getString(R.string.checkout_order_summary_total, data.basketPrices.total)
        binding?.let { binding ->
            // A good offer after an error (showError) shows the summary again.
            binding.scrollViewCheckout.isVisible = true
            binding.orderSummaryFragmentErrorInclude.root.isVisible = false
            // "Change": the address rows lead to the pager's address page, the payment row to its payment page.
            data.invoiceAddress?.let { bindUserInformation(it, binding.invoiceAddressInclude) { selectPage(1, this) } }
            binding.deliveryAddressInclude.root.isVisible = data.deliveryAddress != null
            data.deliveryAddress?.let { bindUserInformation(it, binding.deliveryAddressInclude) { selectPage(1, this) } }
            data.paymentType?.let { bindUserInformation(it, binding.paymentTypeInclude) { selectPage(2, this) } }
            // The redeemed voucher with its value, or why the shop refused it.
            binding.checkoutProfilePaymentMethodFragmentChangePaymentMethodIncl.checkoutProfilePaymentMethodFragmentUpdatedPaymentMethodTextInputLayout.apply {
                // Each of these is set only for its voucher state and cleared to null otherwise,
                // so a success removes an earlier error and the reverse.
                helperText = (data.voucherState as? VoucherState.Complete)?.let { getString(R.string.checkout_voucher_redeemed, it.voucherCode, data.basketPrices.voucherValue) }
                error = (data.voucherState as? VoucherState.Failure)?.errorMessage
            }
        }
        // The buy listener is replaced on every complete state, so a tap always acts on the offer
        // it captured last.
        setContinueClickListener {
            // The terms have to be accepted before anything is bought.
            if (binding?.secondaryOrderSummaryButtonInclude?.termsAcceptanceInclude?.checkTermsAcceptanceMaterialCheckBox?.isChecked != true) {
                return@setContinueClickListener
            }
            // PayPal purchases go through the PayPal page; every other purchase places the order directly.
            if (data.isPayPalPurchase) {
                checkoutViewModel.isRedirectToPayPal.value = true
                // PayPal receives the total price; the order is placed only when the launcher
                // reports success.
                payPalLauncher.launch(data.totalPrice)
            } else {
                // A direct purchase carries no payment token; without a basket id the tap does
                // nothing.
                checkoutViewModel.placeOrder(checkoutStateViewModel.checkoutData?.basketId ?: return@setContinueClickListener, null, voucherToOrder())
            }
        }
    }

    /**
     * Keeps the inline box and the bottom-sheet box in the same state, whichever one was tapped.
     */
    private fun setTermsChecked(isChecked: Boolean) {
        binding?.secondaryOrderSummaryButtonInclude?.termsAcceptanceInclude?.checkTermsAcceptanceMaterialCheckBox?.isChecked =
            isChecked
        binding?.bottomSheetOrderSummaryInclude?.termsAcceptanceInclude?.checkTermsAcceptanceMaterialCheckBox?.isChecked =
            isChecked
    }

    override fun onResume() {
        super.onResume()
        // Returns the page to its top over 250 ms on each resume.
        binding?.scrollViewCheckout?.smoothScrollTo(0, 0, 250)
        // Runs in this order on every resume: the shared view model is handed the current checkout
        // data, the pending action is cleared, and the screen is tracked in a coroutine tied to
        // the view lifecycle.
        checkoutViewModel.onExitCheckout(checkoutStateViewModel.checkoutData)
        checkoutStateViewModel.onClearAction()
        viewLifecycleOwner.lifecycleScope.launch { checkoutStateViewModel.trackScreen() }
        // The offer is verified on every resume, as the payment page (CheckoutPaymentFragment.onResume) does.
        checkoutViewModel.verifyOrder(checkoutStateViewModel.enteredVoucherCode)
    }

    private fun redeemVoucher(code: String?) {
        // A null or blank code is stored as null, so typing "   " counts as no voucher at all.
        checkoutStateViewModel.enteredVoucherCode = code?.takeIf { it.isNotBlank() }
        // Verification starts again with the stored code; the result returns through
        // getOrderSummary.
        checkoutViewModel.verifyOrderAnew(checkoutStateViewModel.enteredVoucherCode)
    }

    /** The order takes the redeemed code unless the shop refused it (the old summary's buy). */
    private fun voucherToOrder() = checkoutStateViewModel.enteredVoucherCode.takeIf { checkoutStateViewModel.checkoutData?.voucherFailure == null }

    override fun View.onSlideOffsetChanged(slideOffset: Float) {
        // With the 0.7 threshold, an offset of 0.5 tags the view ANIMATING_IN, while 0.7 or more
        // tags it ANIMATING_OUT.
        tag = if (slideOffset < 0.7) {
            FloatingWidgetBinder.PendingStatus.ANIMATING_IN
        } else {
            FloatingWidgetBinder.PendingStatus.ANIMATING_OUT
        }
    }

    override fun View.onSlideReset() {
        tag = FloatingWidgetBinder.PendingStatus.UNLOCKED
    }

    override fun View.onWidgetSlide(slideOffset: Float) {
        // Uses the same 0.7 threshold as onSlideOffsetChanged: below it the summary is attached,
        // otherwise detached.
        if (slideOffset < 0.7) {
            attachToFloatingWidget(this)
        } else {
            detachFromFloatingWidget(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding while the fragment itself may live on; later accesses become
        // no-ops.
        binding = null
    }

    private fun showError(error: OrderSummaryState.Error?) {
        // An unsupported-payment error keeps whatever message text is already shown. A general
        // error with a phone model shows its message with the number in bold and tappable to dial;
        // any other case shows the generic message.
        if (error !is OrderSummaryState.Error.UnsupportedPaymentError) {
            binding?.orderSummaryFragmentErrorInclude?.checkoutStateGeneralErrorMessageTextView?.apply {
                text = when (error) {
                    is OrderSummaryState.Error.UnsupportedPaymentError -> getString(R.string.error_something_went_wrong)
                    is OrderSummaryState.Error.GeneralError -> {
                        val errorModel = error.errorWithPhoneAndAttentionHoursUiModel
                        if (errorModel != null) {
                            val context = requireContext()
                            val phoneDialer = PhoneDialer()
                            errorModel.errorMessage.clickable(errorModel.phoneNumber) {
                                phoneDialer.call(context, errorModel.phoneNumber)
                            }.bold(errorModel.phoneNumber)
                        } else {
                            getString(R.string.error_something_went_wrong)
                        }
                    }
                    else -> getString(R.string.error_something_went_wrong)
                }
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // Detaches the floating summary widget so it is not shown over the error panel.
        detachWidget()

        // Swaps the summary for the error panel; its reset button finishes the whole activity.
        binding?.apply {
            scrollViewCheckout.visibility = View.GONE
            orderSummaryFragmentErrorInclude.root.visibility = View.VISIBLE
            orderSummaryFragmentErrorInclude.checkoutResetCtaButton.setOnClickListener {
                activity?.finish()
            }
        }

        setProgressVisible(false)
        // Removes the buy listener from both buttons, so neither can place an order after an
        // error.
        setContinueClickListener(null)
    }

    private fun setContinueClickListener(listener: ContinueAction?) {
        // Wraps the ContinueAction for both buy buttons; a null action passes null, which removes
        // the listener.
        getSecondaryWidgetViewBinding()?.secondaryOrderSummaryCtaButton?.setOnClickListener(listener?.let {
            View.OnClickListener { _ ->
                it.onClicked()
            }
        })
        binding?.bottomSheetOrderSummaryInclude?.bottomSheetCheckoutButton?.setOnClickListener(listener?.let {
            View.OnClickListener { _ ->
                it.onClicked()
            }
        })
    }

    /**
     * Enables or disables both buy buttons together.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        binding?.secondaryOrderSummaryButtonInclude?.secondaryOrderSummaryCtaButton?.isEnabled = isEnabled
        binding?.bottomSheetOrderSummaryInclude?.bottomSheetCheckoutButton?.isEnabled = isEnabled
    }

    /**
     * Shows or hides the page loader and the bottom-sheet button loader together.
     */
    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding?.orderSummaryFragmentLoadingIndicator?.root?.visibility = View.VISIBLE
            binding?.bottomSheetOrderSummaryInclude?.bottomSheetOrderSummaryCtaButtonLoadingIndicator?.visibility =
                View.VISIBLE
        } else {
            binding?.orderSummaryFragmentLoadingIndicator?.root?.visibility = View.GONE
            binding?.bottomSheetOrderSummaryInclude?.bottomSheetOrderSummaryCtaButtonLoadingIndicator?.visibility =
                View.GONE
        }
    }

    companion object {
        /**
         * Fills one user-information row with its type and header text; a tap on its edit text
         * runs the given change callback.
         */
        @JvmStatic
        fun bindUserInformation(
            data: UserInformationUiModel,
            binding: UserInformationItemBinding,
            onChangePropertyClick: () -> Unit
        ) {
            binding.checkoutProfilePaymentMethodFragmentChangeMethodTextTextView.text = data.type

            binding.checkoutProfilePaymentMethodFragmentChangeMethodChangeTextTextView.text = data.header

            binding.checkoutProfilePaymentMethodFragmentUpdatedPaymentMethodTextInputEditText.setOnClickListener {
                onChangePropertyClick()
            }

            binding.textBody.apply {
                // A null body hides the row's body view and leaves its old text untouched.
                isVisible = if (data.body == null) {
                    false
                } else {
                    text = data.body
                    true
                }
            }
        }
    }

}
