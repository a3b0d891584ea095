/*
 * Shows a checkout form for adding or editing one address, either a regular street address or a
 * pack station address. onCreateView builds the binding and a fragment-scoped ShippingViewModel
 * once, filling its two sub-models from the navigation arguments; onViewCreated then ties field
 * validity, errors, menu state and validation status to the view. On submit, a regular address for
 * a registered customer goes to the activity-scoped AddressSuggestionViewModel, whose
 * validationStatus flow then drives the progress, the errors, the suggestion screen or the return
 * to checkout. Light-customer and pack station addresses go straight to AddressEditViewModel,
 * whose navigateBackEvent and errorEvents close the screen or report a failure. onCreateView must
 * run before onViewCreated, onResume and the click handlers, which read the lateinit fields.
 */
package de.galronia.app.fragment

import app.tvschedule.AddressEditFragmentArgs
import app.tvschedule.ActionAddressEditToAddressSuggestionCheckout
import app.tvschedule.TextInputErrorObserver
import app.checkout.PackStationAddressViewModel
import app.checkout.RegularAddressViewModel
import app.checkout.ShippingViewModel
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.databinding.OnRebindCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.RegistrationFormBinding
import de.galronia.app.R
import de.galronia.app.addresssuggestion.AddressSuggestionViewModel
import de.galronia.app.addresssuggestion.model.AddressValidationOrigin
import de.galronia.app.addresssuggestion.model.AddressValidationStatus
import de.galronia.app.checkout.old.viewmodel.AddressEditViewModel
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.domain.error.AddressError
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.Salutation
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.widget.hideSoftInputView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.widgets.setFocusValidator
import ui.ToolbarProvider

/**
 * Acts as its own click, radio, toolbar and menu listener, so every handler below works on the
 * same fields.
 */
class AddressEditFragment : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, ToolbarProvider,
    MenuProvider {
    /**
     * Activity-scoped, so calling verifyOrderAnew here affects the checkout screens this fragment
     * returns to.
     */
    private val checkoutViewModel: CheckoutViewModel by activityViewModel()
    private val trackingViewModel: TrackScreenViewModel by viewModel()
    val addressEditViewModel: AddressEditViewModel by viewModel()
    /**
     * Activity-scoped so its validation status outlives this fragment while the suggestion screen
     * is shown.
     */
    private val addressSuggestionViewModel: AddressSuggestionViewModel by activityViewModel()
    /**
     * Created in onCreateView rather than by delegate; getSubtitle, getToolbar and
     * onMenuItemSelected check isInitialized because they can be called before that.
     */
    private lateinit var addAddressViewModel: ShippingViewModel
    private lateinit var binding: RegistrationFormBinding

    private val navArgs by navArgs<AddressEditFragmentArgs>()

    // drawable resource id
    override fun getTitleResId(): Int = R.drawable.checkout_pager_title

    /**
     * Example: a guest always gets the modify-invoice text; otherwise a null address gives the add
     * text, invoiceAddress true gives modify-invoice, and false or null gives modify-delivery.
     */
    override fun getSubtitle(): String? {
        if (!::addAddressViewModel.isInitialized) return null
        val address = addAddressViewModel.deliveryAddress
        val isGuest = navArgs.isLightCustomer

        return getString(
            if (isGuest) {
                R.string.modify_invoice_address_subtext
            } else {
                when {
                    address == null -> R.string.add_delivery_address_subtext
                    else -> when (address.invoiceAddress) {
                        true -> R.string.modify_invoice_address_subtext
                        else -> R.string.modify_delivery_address_subtext
                    }
                }
            }
        )
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.remove_button_menu, menu)
        // A null isDeleteAddressEnabled counts as false, so the remove item stays hidden until the
        // value is explicitly true.
        menu.findItem(R.id.remove_button).isVisible = addressEditViewModel.isDeleteAddressEnabledLiveData.value == true
    }

    override fun getToolbar(): Toolbar? =
        if (::binding.isInitialized) binding.includedLayout.toolbar else null

    /**
     * The binding and the ShippingViewModel are kept on the fragment, so a view rebuilt from the
     * back stack reuses them instead of resetting the form.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = RegistrationFormBinding.inflate(inflater, container, false)
        }
        if (!::addAddressViewModel.isInitialized) {
            // ViewModelProvider(this) scopes the model to this fragment, so its state survives a
            // configuration change and is not rebuilt when savedInstanceState is present.
            addAddressViewModel = ViewModelProvider(this).get(ShippingViewModel::class.java)
            if (savedInstanceState == null) {
                val args = navArgs
                val addressVm = addAddressViewModel
                val countryConfigurationLv = addressVm.countryConfiguration

                val address = args.address
                val isLightCustomer = args.isLightCustomer

                addressVm.apply {
                    val isAddressSelected = addressSelected
                    // For a light customer the address counts as already selected, and this flag
                    // is passed to the regular sub-model.
                    isAddressSelected.set(args.isLightCustomer)
                    deliveryAddress = address
                    // Each sub-model gets the stored address only when it matches its type; the
                    // other starts empty. requireNotNull throws if no country configuration is
                    // loaded yet.
                    postViewModel = RegularAddressViewModel(
                        getApplication<Application>(),
                        deliveryAddress.takeIf { it?.addressType == AddressType.REGULAR },
                        requireNotNull(countryConfigurationLv.value) { "There is no country UI configuration available" },
                        isAddressSelected.get()
                    )
                    packViewModel = PackStationAddressViewModel(
                        deliveryAddress.takeIf { it?.addressType == AddressType.PACKSTATION },
                        requireNotNull(countryConfigurationLv.value) { "There is no country UI configuration available" }
                    )
                    // hasAddress follows the invoice flag, and a null address counts as false.
                    hasAddress.set(deliveryAddress?.invoiceAddress ?: false)
                    addressType.set(deliveryAddress?.addressType)

                    // Example: a null address or one with no type gives REGULAR; a pack station
                    // address keeps PACKSTATION.
                    val addressTypeToSet = address?.addressType?.takeIf { address != null } ?: AddressType.REGULAR
                    addressType.set(addressTypeToSet)

                    // initialized means an existing address is being edited; onClick and
                    // onViewCreated treat false as creating a new one.
                    initialized = address != null

                    if (isLightCustomer) {
                        postViewModel.buttonEnabled = false
                    }
                }
            }
        }
        // Only MR is pushed to the radio buttons here; any other salutation leaves the layout's
        // default checked state.
        binding.setViewModel(addAddressViewModel)
        if (addAddressViewModel.deliveryAddress?.salutation == Salutation.MR) {
            binding.radioButton1.isChecked = true
            binding.radioButton2.isChecked = false
        }
        binding.subtitleText.setOnClickListener(this)
        binding.footerText.setOnClickListener(this)
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        // After each rebinding, layout changes under the root view are animated rather than
        // applied at once.
        binding.addOnRebindCallback(
            object : OnRebindCallback<RegistrationFormBinding>() {
                override fun onBound(boundBinding: RegistrationFormBinding?) {
                    val root = boundBinding?.root
                    if (root is ViewGroup) {
                        TransitionManager.beginDelayedTransition(root, null)
                    }
                }
            }
        )
        // Each validation origin this flow emits is forwarded to the shared suggestion model, the
        // same route onClick uses directly.
        val addressValidationFlow = addressEditViewModel.addressValidationFlow
        // This is bound to the view's lifecycle. Collection stops below STARTED and restarts on
        // each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                addressValidationFlow
                    .collect {
                        addressSuggestionViewModel.verifyValidationOrigin(it)
                    }
            }
        }
        return binding.root
    }

    /**
     * Every observer below uses viewLifecycleOwner, so it is dropped with the view and added again
     * when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.inputLayout13.isEnabled = false
        if (::binding.isInitialized && ::addAddressViewModel.isInitialized) {
            binding.inputLayout1.apply {
                bindFieldError(addAddressViewModel.postViewModel.firstnameValid)
            }
            binding.inputLayout2.apply {
                bindFieldError(addAddressViewModel.postViewModel.lastnameValid)
            }
            binding.inputLayout3.apply {
                bindFieldError(addAddressViewModel.postViewModel.streetValid)
            }
            binding.inputLayout4.apply {
                // Unlike the other fields, only the error-enabled flag is set, and only an
                // explicit false turns it on; a null value counts as no error.
                addAddressViewModel.postViewModel.houseNumberValid.observe(viewLifecycleOwner) { isValid ->
                    isErrorEnabled = isValid == false
                }
            }
            binding.inputLayout5.apply {
                bindFieldError(addAddressViewModel.postViewModel.zipValid)
            }
            binding.inputLayout6.apply {
                bindFieldError(addAddressViewModel.postViewModel.cityValid)
            }
            binding.inputLayout7.apply {
                bindFieldError(addAddressViewModel.packViewModel.firstNameValid)
            }
            binding.inputLayout8.apply {
                bindFieldError(addAddressViewModel.packViewModel.lastNameValid)
            }
            binding.inputLayout9.apply {
                bindFieldError(addAddressViewModel.packViewModel.zipValid)
            }
            binding.inputLayout10.apply {
                bindFieldError(addAddressViewModel.packViewModel.cityValid)
            }
            binding.inputLayout11.apply {
                bindFieldError(addAddressViewModel.packViewModel.postNumberValid)
            }
            binding.inputLayout12.apply {
                bindFieldError(addAddressViewModel.packViewModel.packStationValid)
            }
        }

        if (::binding.isInitialized && ::addAddressViewModel.isInitialized) {
            // Each validator reads the current LiveData value at the time it is called, so a field
            // whose value is still null counts as invalid.
            binding.inputLayout1.setFocusValidator { addAddressViewModel.postViewModel.firstnameValid.value == true }
            binding.inputLayout2.setFocusValidator { addAddressViewModel.postViewModel.lastnameValid.value == true }
            binding.inputLayout3.setFocusValidator { addAddressViewModel.postViewModel.streetValid.value == true }
            binding.inputLayout4.setFocusValidator { addAddressViewModel.postViewModel.houseNumberValid.value == true }
            binding.inputLayout5.setFocusValidator { addAddressViewModel.postViewModel.zipValid.value == true }
            binding.inputLayout6.setFocusValidator { addAddressViewModel.postViewModel.cityValid.value == true }
            binding.inputLayout7.setFocusValidator { addAddressViewModel.packViewModel.firstNameValid.value == true }
            binding.inputLayout8.setFocusValidator { addAddressViewModel.packViewModel.lastNameValid.value == true }
            binding.inputLayout9.setFocusValidator { addAddressViewModel.packViewModel.zipValid.value == true }
            binding.inputLayout10.setFocusValidator { addAddressViewModel.packViewModel.cityValid.value == true }
            binding.inputLayout11.setFocusValidator { addAddressViewModel.packViewModel.postNumberValid.value == true }
            binding.inputLayout12.setFocusValidator { addAddressViewModel.packViewModel.packStationValid.value == true }
        }

        // A null error event is ignored; any other throwable is shown as a snackbar message.
        addressEditViewModel.errorEvents.observe(viewLifecycleOwner) { error ->
            error?.let(::showError)
        }

        // The switch between regular and pack station address types is shown only when the
        // configuration flag is on, a new address is being created and the address is not
        // preselected.
        if (addAddressViewModel.configProvider.value.get() && !addAddressViewModel.initialized && !addAddressViewModel.addressSelected.get()) {
            binding.footerText.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
        }

        addressEditViewModel.isDeleteAddressEnabledLiveData.observe(viewLifecycleOwner) {
            // This reruns onCreateMenu so the remove item follows isDeleteAddressEnabled.
            activity?.invalidateMenu()
        }

        addressEditViewModel.navigateBackEvent.observe(viewLifecycleOwner) {
            // A saved pack station: the checkout verifies again, as after the address check below.
            checkoutViewModel.verifyOrderAnew()
            findNavController().popBackStack()
        }
        // Receives the status that a submit started; the binding check skips updates that arrive
        // before the view exists.
        viewLifecycleOwner.collectFlowWithLifeCycle(
            addressSuggestionViewModel.validationStatus
        ) { addressValidationStatus: AddressValidationStatus ->
            if (!::binding.isInitialized) return@collectFlowWithLifeCycle
            when (addressValidationStatus) {
                is AddressValidationStatus.Complete -> {
                    // The checkout verifies again: its offer carries the customer's addresses.
                    checkoutViewModel.verifyOrderAnew()
                    // The state flow lives in the activity-scoped model and would replay Complete
                    // to the next collector, so it is reset before leaving.
                    addressSuggestionViewModel.validationStatus.update { AddressValidationStatus.None }
                    // The empty bundle only signals the listener registered for this key that an
                    // address changed.
                    parentFragmentManager.setFragmentResult(
                        "request_code_address_key",
                        bundleOf(),
                    )
                    // Pops back to the checkout pager without removing it, which also drops any
                    // suggestion screen stacked above it.
                    findNavController().popBackStack(R.id.checkoutViewPagerFragment, false)
                }

                AddressValidationStatus.None -> {
                    binding.progressIndicator1.visibility = View.GONE
                }

                AddressValidationStatus.Loading -> {
                    showProgress()
                }

                is AddressValidationStatus.Error -> {
                    showError(addressValidationStatus.throwable)
                }

                is AddressValidationStatus.ChoosingAddress -> {
                    // The suggestion screen reads the candidates from the same activity-scoped
                    // model.
                    findNavController().navigateWithDirections(
                        ActionAddressEditToAddressSuggestionCheckout(),
                    )
                }
            }
        }
        // Invoice addresses never get the remove menu; for other addresses the provider lives only
        // as long as the view.
        val isInvoiceAddress =
            addAddressViewModel.deliveryAddress?.invoiceAddress ?: false
        if (!isInvoiceAddress) {
            activity?.addMenuProvider(this, viewLifecycleOwner)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.removeMenuProvider(this)
    }

    /**
     * Screen choice matches getSubtitle without the guest case; it reads the binding, which
     * onCreateView has set by now.
     */
    override fun onResume() {
        super.onResume()
        val address = binding.viewModel?.deliveryAddress
        val screen = when {
            address == null -> Screen.AddDeliveryAddress
            address.invoiceAddress == true -> Screen.ModifyInvoiceAddress
            else -> Screen.ModifyDeliveryAddress
        }
        trackingViewModel.trackScreen(screen)
    }

    /**
     * Returns true for the remove item even when there is no stored address to delete, so the
     * click is always consumed; other items return false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.remove_button -> {
            if (::addAddressViewModel.isInitialized) {
                addAddressViewModel.deliveryAddress?.let { deliveryAddress ->
                    addressEditViewModel.deleteAddress(deliveryAddress)
                }
            }
            true
        }
        else -> false
    }

    /**
     * Example: radioButton2 gives MRS; any other id, including -1 when the group is cleared, gives
     * MR. Both sub-models get the value so switching types keeps it.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val addressVm = addAddressViewModel
        val salutation = if (checkedId == R.id.radioButton2) {
            Salutation.MRS
        } else {
            Salutation.MR
        }
        addressVm.postViewModel.deliveryAddress.salutation = salutation
        addressVm.packViewModel.deliveryAddress.salutation = salutation
    }

    /**
     * The two type links only switch addressType; both buttons share one submit path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.subtitle_text -> addAddressViewModel.addressType.set(AddressType.REGULAR)
            R.id.footer_text -> addAddressViewModel.addressType.set(AddressType.PACKSTATION)
            R.id.secondary_button, R.id.primary_button -> {
                hideSoftInputView()
                showProgress()
                // A stored address takes priority; a new address is taken from whichever sub-model
                // the form shows.
                val deliveryAddress = addAddressViewModel.deliveryAddress
                    ?: formAddress
                val isLightCustomer = navArgs.isLightCustomer
                // Light customers skip address validation and the invoice and delivery split
                // below.
                if (isLightCustomer) {
                    addressEditViewModel.onAddLightAccountBillingAddress(deliveryAddress)
                    return
                }
                if (deliveryAddress.addressType == AddressType.REGULAR) {
                    val address = deliveryAddress
                    // Example: an edited address with invoiceAddress true becomes Edition.Invoice,
                    // any other edited one Edition.Delivery, and a new one Creation; the result
                    // arrives later through validationStatus.
                    val regularOrigin = if (addAddressViewModel.initialized) {
                        if (address.invoiceAddress == true) AddressValidationOrigin.Edition.Invoice(
                            deliveryAddress
                        ) else AddressValidationOrigin.Edition.Delivery(deliveryAddress)
                    } else {
                        AddressValidationOrigin.Creation(deliveryAddress)
                    }
                    addressSuggestionViewModel.verifyValidationOrigin(regularOrigin)
                    return
                }
                // Only non-regular addresses reach here; their result comes back through
                // navigateBackEvent or errorEvents.
                val invoiceAddress = addAddressViewModel.deliveryAddress?.invoiceAddress ?: false
                if (invoiceAddress) {
                    val invoiceAddress = formAddress
                    addressEditViewModel.editInvoiceAddress(invoiceAddress)
                    return
                }
                // Edit versus add follows whether an existing address was passed in, not what the
                // form contains.
                val deliveryAddressR = (formAddress)
                if (addAddressViewModel.initialized) {
                    addressEditViewModel.editDeliveryAddress(deliveryAddressR)
                } else {
                    addressEditViewModel.addNewDeliveryAddress(deliveryAddressR)
                }
            }
        }
    }

    /**
     * The regular sub-model is used when the regular option is selected or for a light customer;
     * otherwise the pack station sub-model.
     */
    private val formAddress: DeliveryAddress
        get() = if (binding.subtitleText.isSelected || navArgs.isLightCustomer) {
            addAddressViewModel.postViewModel.deliveryAddress
        } else {
            addAddressViewModel.packViewModel.deliveryAddress
        }

    /**
     * Connection errors get a fixed text, and the two address errors show their own message;
     * afterwards both buttons are re-enabled and both progress indicators hidden, undoing
     * showProgress.
     */
    private fun showError(e: Throwable) {
        val message = when (e) {
            is Error.Connection -> getString(R.string.connection_failed)
            is Error.Checkout.InvalidStreetNumberForOrder -> e.message
            is AddressError.InvalidPostNumber -> e.message ?: getString(R.string.unknown_error)
            else -> getString(R.string.unknown_error)
        }
        showSnackbar(message!!)
        binding.primaryButton.isEnabled = true
        binding.secondaryButton.isEnabled = true
        binding.progressIndicator1.visibility = View.GONE
        binding.progressIndicator2.visibility = View.GONE
    }

    /**
     * The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
     */
    private fun TextInputLayout.bindFieldError(liveError: LiveData<Boolean>) {
        liveError.observe(viewLifecycleOwner, TextInputErrorObserver(this))
    }

    /**
     * Both buttons are disabled to block a second submit; the indicator shown follows the same
     * regular-option check as formAddress.
     */
    private fun showProgress() {
        binding.primaryButton.isEnabled = false
        binding.secondaryButton.isEnabled = false
        if (binding.subtitleText.isSelected) {
            binding.progressIndicator1.visibility = View.VISIBLE
        } else {
            binding.progressIndicator2.visibility = View.VISIBLE
        }
    }
}
