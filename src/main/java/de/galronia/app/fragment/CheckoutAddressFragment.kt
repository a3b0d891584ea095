/*
 * Runs the checkout step where the user picks a delivery address. The view, built in onCreateView,
 * shows the fragment-scoped CheckoutAddressViewModel, and each new address list from it is drawn
 * as rows in onChanged. Tapping a row either submits it as the delivery address or, for the first
 * row, asks AddressesFragmentViewModel to make it the default. The outcome of that request comes
 * back through onResult or onError, which hide the spinner and re-enable the pay button.
 * submitAddressSelection passes the displayed and selected addresses to the activity-scoped
 * CheckoutViewModel; all handlers reach the view through the nullable binding, which exists only
 * between onCreateView and onDestroyView.
 */
package de.galronia.app.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.checkout.DeliveryAddressItemViewModel
import app.ui.binding.CheckoutBinding
import databinding.RadioItemBinding
import app.ui.binding.RadioOptionBinding
import de.galronia.app.R
import de.galronia.app.checkout.old.viewmodel.AddressesFragmentViewModel
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.domain.error.InvalidBillingAddressError
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.model.AppError
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.util.text.clickableText
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel
import app.delivery.DeliveryAddressCallback
import app.delivery.DeliveryAddressHolder
import app.util.DimensionUtils
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import color.getColorCompat
import app.ui.widgets.setDrawablesIntrinsic

/**
 * Acts as the observer of the address list (onChanged) and as the callback for default-address
 * updates (onResult, onError).
 */
class CheckoutAddressFragment : Fragment(), Observer<List<DeliveryAddressItemViewModel>>, DeliveryAddressCallback<Boolean> {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so handlers running outside
     * that window do nothing.
     */
    var binding: CheckoutBinding? = null
    /**
     * Scoped to the activity, so the same CheckoutViewModel instance is shared with the other
     * checkout fragments of that activity.
     */
    val checkoutViewModel by activityViewModel<CheckoutViewModel>()
    /**
     * The fragment itself is passed to Koin as a constructor parameter of the view model.
     */
    val addressesViewModel by viewModel<AddressesFragmentViewModel>(parameters = { parametersOf(this) })
    private val screenViewModel by viewModel<TrackScreenViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val checkoutBinding = CheckoutBinding.inflate(inflater, container, false).apply {
            // Obtained from the fragment's ViewModelProvider rather than Koin, so it lives as long
            // as the fragment, not just its view.
            viewModel = ViewModelProvider(this@CheckoutAddressFragment).get(CheckoutAddressViewModel::class.java)
            // Lets the data-bound layout observe LiveData only while the view exists.
            lifecycleOwner = viewLifecycleOwner

            header.apply {
                titleView.apply {
                    // The checkout error is read once here, at view creation; later changes to it
                    // do not update the header texts or icon.
                    text = getString(
                        if (checkoutViewModel.observeError().value is InvalidBillingAddressError) {
                            R.string.select_delivery_address
                        } else {
                            R.string.choose_delivery_address
                        }
                    )

                }

                actionButton.apply {
                    text = getString(
                        if (checkoutViewModel.observeError().value is InvalidBillingAddressError) {
                            R.string.add_address
                        } else {
                            R.string.add
                        }
                    )

                    setOnClickListener {
                        findNavController().navigate(AddAddressFragmentDirections.actionGlobalAddressInputFragment())
                    }
                }

                // With an InvalidBillingAddressError the error icon goes in the top slot, above
                // the title; if the drawable cannot be loaded, the title keeps its current
                // drawables.
                titleView.apply {
                    if (checkoutViewModel.observeError().value is InvalidBillingAddressError) {
                        ContextCompat.getDrawable(context, R.drawable.ic_error)?.let {
                            setCompoundDrawablesWithIntrinsicBounds(null, it, null, null)
                        }
                    } else {
                        setDrawablesIntrinsic()
                    }
                }
            }

            // Order matters: the selection is handed to CheckoutViewModel before the step changes.
            // If the parent is not a CheckoutViewPagerFragment, only the step change is skipped. A
            // pendingStep of 1, for example, selects step 2.
            confirmButton.setOnClickListener {
                // proceed to payment: the selection is sent and the pager moves on to the next step
                submitAddressSelection()
                (parentFragment as? CheckoutViewPagerFragment)?.run { selectStep(pendingStep + 1) }
                checkoutViewModel.proceedToPayment()
            }

            backButton.setOnClickListener {
                findNavController().navigateUp()
            }

            // The button is disabled until onError or onResult runs, or until the addressSelection
            // observer enables it again.
            payButton.setOnClickListener {
                viewModel?.isLoading?.set(true)
                payButton.isEnabled = false
                submitAddressSelection()
            }

            viewModel?.let { viewModel ->
                viewModel.addressItems?.observe(viewLifecycleOwner, this@CheckoutAddressFragment)

                // The pay button is enabled only while a selection exists; a null selection
                // disables it.
                viewModel.addressSelection?.observe(viewLifecycleOwner, Observer<Any?> { selectedItem ->
                    payButton.isEnabled = selectedItem != null
                })

                // Pushes each non-null selected address back into the view model; null values are
                // ignored.
                viewModel.selectedAddress?.observe(viewLifecycleOwner, Observer<DeliveryAddress?> { selectedAddress ->
                    selectedAddress?.let {
                        binding?.viewModel?.updateSelection(it)
                    }
                })
            }
        }

        binding = checkoutBinding
        return checkoutBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view model's observers are removed from the DeliveryAddressHolder LiveData, which
        // does not belong to this view. This must run before binding is cleared, because the view
        // model is reached only through it.
        binding?.viewModel?.let {
            DeliveryAddressHolder.selectedAddress.removeObserver(it.addressActions)
            DeliveryAddressHolder.addresses.removeObserver(it.footerActions)
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen records the screen again.
        screenViewModel.trackScreen(Screen.MyAddresses)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with the view lifecycle, so state stops arriving once the view is destroyed.
        addressesViewModel.observeState(viewLifecycleOwner) { state -> state.deliverTo(this) }

        // Any result posted under this key reloads the addresses; the result bundle is not read.
        setFragmentResultListener("request_code_address_key") { _, _ ->
            addressesViewModel.loadAddresses()
        }

        // terms text with a clickable link
        binding?.titleText?.apply {
            // Only the terms-and-conditions part of the text is underlined, coloured and
            // clickable; clicking it opens the terms screen.
            text = clickableText(
                input = getString(R.string.choose_delivery_address_exchange_return_addresses),
                clickableText = getString(R.string.terms_and_conditions),
                underline = true,
                color = getColorCompat(R.color.colorDarkRed),
                onClick = {
                    findNavController().navigate(R.id.termsFragment)
                }
            )
            // Without LinkMovementMethod the TextView does not forward clicks to the clickable
            // span.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onError(error: AppError) {
        binding?.apply {
            spinnerTertiary.visibility = View.GONE
            payButton.isEnabled = true

            viewModel?.isLoading?.set(false)

            // Clears the flags set by confirmDeliveryRepeatClickListener, so a later onResult does
            // not mark a stale row as default.
            viewModel?.addressItems?.value?.forEach {
                it.updatingDefaultAddress = false
            }

            (
                if (error == null) {
                    getString(R.string.loading_addresses_failure_message)
                } else {
                    // The error's own localized message comes first. Without one, the code
                    // "NO_INTERNET" shows the no-internet title and any other code shows the
                    // generic failure message.
                    error.localizedMessage ?: when (error.errorcode) {
                        "NO_INTERNET" -> getString(
                            R.string.no_internet_connection_exception_title
                        )

                        else -> getString(R.string.loading_addresses_failure_message)
                    }
                })?.let {
                this@CheckoutAddressFragment.showSnackbar(it)
            }
        }
    }

    /**
     * The Boolean value is not read; only the row flagged as updating decides the new default.
     */
    override fun onResult(value: Boolean) {
        binding?.apply {
            // Read before the loop below clears the flags. Example: with rows A, B and C where B
            // is flagged, B becomes the default and A and C are unset.
            val selectedAddress = viewModel?.addressItems?.value?.firstOrNull { it.updatingDefaultAddress }?.deliveryAddress

            spinnerTertiary.visibility = View.GONE
            payButton.isEnabled = true

            viewModel?.isLoading?.set(false)

            viewModel?.addressItems?.value?.forEach {
                it.enabled = addressesViewModel.setDefaultDeliveryAddressEnabled
                it.updatingDefaultAddress = false

                // Uses DeliveryAddress equality. If no row was flagged, selectedAddress is null,
                // and only rows whose deliveryAddress is also null count as matching.
                if (selectedAddress == it.deliveryAddress) {
                    it.deliveryAddress?.defaultShippingAddress = true
                    it.defaultDeliveryAddress = true
                } else {
                    it.deliveryAddress?.defaultShippingAddress = false
                    it.defaultDeliveryAddress = false
                }
            }

            val message = getString(R.string.changes_saved_notification)
            this@CheckoutAddressFragment.showSnackbar(message)
        }
    }

    /**
     * An empty list leaves the spinners and the previously drawn rows as they are.
     */
    override fun onChanged(data: List<DeliveryAddressItemViewModel>) {
        if (data.isNotEmpty()) {
            binding?.apply {
                val holder = this
                val container = contentLayout

                spinner.visibility = View.GONE
                spinnerSecondary.visibility = View.GONE

                // Each emission rebuilds the whole list, so rows are never duplicated.
                container.removeAllViews()

                val inflater: LayoutInflater = LayoutInflater.from(this@CheckoutAddressFragment.context)

                data.forEachIndexed { index, deliveryAddress ->
                    deliveryAddress.enabled = addressesViewModel.setDefaultDeliveryAddressEnabled

                    // Only the first row uses RadioOptionBinding, where a title tap sets the
                    // default address. The other rows use RadioItemBinding, where a title tap
                    // submits the address and an icon tap opens it for editing.
                    if (index == 0) {
                        RadioOptionBinding.inflate(inflater, container, false).apply {
                            viewModel = deliveryAddress
                            // The margin is set after addView; the cast needs the container to
                            // supply MarginLayoutParams and throws otherwise.
                            container.addView(root)

                            (root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DimensionUtils.dpToPx(8)

                            titleText.setOnClickListener { confirmDeliveryRepeatClickListener(deliveryAddress, this@CheckoutAddressFragment, holder) }

                            if (deliveryAddress.selected) {
                                // The animation is posted to run 100 ms later instead of
                                // immediately, and only for the row marked selected.
                                radioButton.postDelayed({
                                    radioButton.playAnimation()
                                }, 100)
                            }
                        }
                    } else {
                        RadioItemBinding.inflate(inflater, container, false).apply {
                            itemLayout.setBackgroundResource(R.drawable.bg_address_selection_menu_item)

                            viewModel = deliveryAddress
                            container.addView(root)


                            (root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DimensionUtils.dpToPx(8)

                            iconView.setOnClickListener { reorderItemClickListener(deliveryAddress, this) }
                            titleView.setOnClickListener { confirmDeliveryClickListener(deliveryAddress, this@CheckoutAddressFragment, holder) }

                            if (deliveryAddress.selected) {
                                root.postDelayed({
                                    iconView.playAnimation()
                                }, 100)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the row as selected and submits it at once. Nothing here hides spinnerTertiary again;
     * onError and onResult do.
     */
    private fun confirmDeliveryClickListener(deliveryAddress: DeliveryAddressItemViewModel, fragment: CheckoutAddressFragment, holder: CheckoutBinding) {
        holder.apply {
            viewModel?.let {
                it.isLoading.set(true)
                payButton.isEnabled = false

                spinnerTertiary.visibility = View.VISIBLE

                // submit selection
                it.selectAddress(deliveryAddress)
                fragment.submitAddressSelection()
            }
        }
    }

    /**
     * Does nothing unless setting a default is enabled and the row has an address. The row is
     * flagged so onResult can find it, and the fragment is passed as the callback.
     */
    private fun confirmDeliveryRepeatClickListener(deliveryAddress: DeliveryAddressItemViewModel, fragment: CheckoutAddressFragment, holder: CheckoutBinding) {
        holder.apply {
            val address = deliveryAddress.deliveryAddress

            if (fragment.addressesViewModel.setDefaultDeliveryAddressEnabled && address != null) {
                viewModel?.isLoading?.set(true)
                payButton.isEnabled = false

                deliveryAddress.updatingDefaultAddress = true

                spinnerTertiary.visibility = View.VISIBLE

                fragment.addressesViewModel.setDefaultDeliveryAddress(address, fragment)
            }
        }
    }

    /**
     * Opens the add-address screen with the row's address; a row without an address does nothing.
     */
    private fun reorderItemClickListener(deliveryAddress: DeliveryAddressItemViewModel, holder: RadioItemBinding) {
        holder.apply {
            deliveryAddress.deliveryAddress?.apply {
                findNavController().navigate(
                    AddressRootFragmentDirections.actionAddressRootFragmentToAddAddressFragment(this)
                )
            }
        }
    }

    /**
     * Sends nothing unless both the displayed and the selected address are non-null. In that case
     * the call silently does nothing, and any loading state set by the caller stays.
     */
    fun submitAddressSelection() {
        binding?.let { holder ->
            holder.viewModel?.displayedAddress?.value?.let { address ->
                binding?.viewModel?.selectedAddress?.value?.let { deliveryAddress ->
                    checkoutViewModel.setAddresses(
                        address,
                        deliveryAddress
                    )
                }
            }
        }
    }
}
