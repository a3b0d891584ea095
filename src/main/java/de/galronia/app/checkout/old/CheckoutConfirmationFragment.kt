/*
 * Shows the order confirmation screen after checkout and lets the user answer a marketing consent
 * prompt. onViewCreated collects three view-model flows against the view lifecycle: the placed
 * order fills the thank-you text, item list and invoice and delivery addresses; the consent UI
 * state sets up the chip banner and the phone-number card; the send state drives the loading,
 * error and success views. Each consent click writes lastMarketConsent before sending, and the
 * send-result handler reads it, so the result view matches the value sent. The empty-state buttons
 * finish the host activity with a tab to open.
 */
package de.galronia.app.checkout.old

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import checkout.CheckoutBasketAdapter
import app.ui.binding.ChipPairBinding
import app.ui.binding.OrderListBinding
import app.ui.binding.ProgressDialogBinding
import de.galronia.app.R
import de.galronia.app.checkout.old.model.MarketConsentUiState
import de.galronia.app.checkout.old.viewmodel.CheckOutConfirmationViewModel
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.util.adapter.SimpleItemAdapterType
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.text.bold
import de.galronia.app.util.text.clickable
import app.ui.decoration.ColoredDividerDecoration
import app.ui.callbacks.ToRateAppDirections
import kotlinx.coroutines.flow.filterNotNull
import app.navigation.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import regex.WHITESPACE_REGEX
import timber.log.Timber
import ui.ToolbarProvider

class CheckoutConfirmationFragment : Fragment(), ToolbarProvider {
    /**
     * Set in onCreateView and cleared in onDestroyView, so code that can run after the view is
     * gone reaches it through binding?.
     */
    private var binding: OrderListBinding? = null
    private val viewModel by viewModel<CheckOutConfirmationViewModel>()
    private val adapter = CheckoutBasketAdapter()
    /**
     * Holds the consent value of the most recent send request; the Send.Error and Send.Success
     * branches rely on it being written before sendMarketConsent is called.
     */
    private var lastMarketConsent = false

    override fun getTitleResId() = R.string.my_purchases

    override fun getSubtitle() = getString(R.string.checkout_confirmation_screen_title)
    /**
     * Returns null while no view exists, because binding is null then.
     */
    override fun getToolbar(): Toolbar? = binding?.promoBanner?.toolbar

    companion object {
        /**
         * Gives both chips the same width: half of the chip group's measured width after
         * subtracting R.dimen.spacing_32. For example, a 1000 px group with an 84 px dimension
         * gives (1000 - 84) / 2 = 458 px per chip, using integer division. It must run after
         * layout, because before that chipGroup.width is 0.
         */
        private fun alignChipWidths(fragment: CheckoutConfirmationFragment, o: ChipPairBinding) {
            val screenWidthMinus32Dp = fragment.resources.getDimensionPixelSize(R.dimen.spacing_32)
            val dynamicWidth = (o.chipGroup.width - screenWidthMinus32Dp) / 2
            o.firstChip.updateLayoutParams<ViewGroup.LayoutParams> {
                width = dynamicWidth
            }
            o.secondChip.updateLayoutParams<ViewGroup.LayoutParams> {
                width = dynamicWidth
            }
        }

        /**
         * Swaps the consent card to its confirmation state: only messageText stays visible, while
         * the progress indicator, both answer buttons and the retry button are hidden.
         */
        private fun showMarketConsentSuccess(summaryCard: ProgressDialogBinding) {
            summaryCard.progressIndicator.isVisible = false
            summaryCard.primaryButton.isVisible = false
            summaryCard.secondaryButton.isVisible = false
            summaryCard.messageText.isVisible = true
            summaryCard.actionButton.isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.order_list, container, false)
        binding = OrderListBinding.bind(view)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clearing the binding before the super call stops the flow collectors and click handlers
        // from touching views of a destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    fun getShouldRetainInstance(): Boolean = true


    override fun onResume() {
        super.onResume()
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding can only be null here if the view was already destroyed, in which case the
        // empty-state buttons get no listeners.
        with(binding) {
            this?.emptyState?.run {
                primaryButton.setOnClickListener {
                    setResultAndFinish(MainActivity.NavigationTabPosition.Home)
                }
                secondaryButton.setOnClickListener {
                    // the orders are in the Account tab
                    setResultAndFinish(MainActivity.NavigationTabPosition.Account)
                }
            }
        }

        // Only check for the app rating dialog on a fresh start, not when the fragment is recreated
        if (null == savedInstanceState) {
            // Any exception from the repository is logged and treated as false, so a failed lookup
            // never blocks the confirmation screen and simply skips the rating prompt.
            val shouldShowRating: Boolean = runCatching {
                viewModel.shouldShowAppRatingBasedOnOrderCountUseCase.appRatingRepository.shouldShowAppRatingDialog()
            }.onFailure {
                Timber.e(it, "Couldn't get information if I should show app rating dialog. Defaulting to false")
            }.getOrDefault(false)

            if (shouldShowRating) {
                // This check runs before increaseOrderCountForAppRatingDialog below, so it reads
                // the repository state from before this screen's increment.
                findNavController().navigateWithDirections(ToRateAppDirections(Screen.OrderOverview))
            }
        }

        // Like the rating check above, this runs only on a fresh start, not on recreation.
        if (null == savedInstanceState) viewModel.increaseOrderCountForAppRatingDialog()

        // filterNotNull skips the initial null until an order is available. Each emission rewrites
        // every text field, so a later emission fully replaces what is shown.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.placedOrderUiModelFlow.filterNotNull()) { uiModel ->
            with(uiModel) {
                binding?.run {
                    labelText.text = getString(R.string.thank_you_for_your_order, firstName)
                    val deliveryUiModel = deliveryAddress
                    val invoiceUiModel = invoiceAddress

                    totalText.text = emailAddress
                    countText.text = id
                    dateText.text = paymentMethodType
                    binding?.emptyState?.titleText?.text = totalPrice
                    binding?.emptyState?.subtitleText?.text = taxText

                    itemsList.adapter = adapter
                    itemsList.addItemDecoration(
                        ColoredDividerDecoration(SimpleItemAdapterType.CHECKOUT)
                    )
                    adapter.submitList(purchasedItems)
                    // The invoice block is filled only for a Postal address; for any other type,
                    // filterBar's labels keep whatever they held before.
                    if (invoiceUiModel is AddressUiModel.Postal) {
                        filterBar.apply {
                            label5.text = String.format(
                                "%s %s",
                                (invoiceUiModel as AddressUiModel.Postal).firstName,
                                (invoiceUiModel as AddressUiModel.Postal).lastName
                            )
                            label1.text = String.format(
                                "%s %s",
                                (invoiceUiModel as AddressUiModel.Postal).streetName,
                                (invoiceUiModel as AddressUiModel.Postal).streetNumber
                            )
                            label2.text = String.format(
                                "%s %s",
                                (invoiceUiModel as AddressUiModel.Postal).zipCode,
                                (invoiceUiModel as AddressUiModel.Postal).city
                            )
                            label3.text = (invoiceUiModel as AddressUiModel.Postal).countryName
                        }
                    }

                    with(sortBar) {
                        label4.text = getString(R.string.address_details_delivery)
                        // The delivery and invoice models are compared with ==, that is equals.
                        // When they match, the card shows only the "same as invoice" text and
                        // hides the three address lines.
                        if (deliveryUiModel == invoiceUiModel) {
                            label5.text = getString(R.string.same_as_invoice_address)
                            label1.isVisible = false
                            label3.isVisible = false
                            label2.isVisible = false
                        } else {
                            label5.text = String.format(
                                "%s %s",
                                deliveryUiModel.firstName,
                                deliveryUiModel.lastName
                            )
                            // PackStation shows station number and postnumber, and Postal shows
                            // street and number. Any other subtype throws an
                            // IllegalArgumentException from inside the flow collector.
                            label1.text = when (deliveryUiModel) {
                                is AddressUiModel.PackStation -> {
                                    "%s %s".format(
                                        deliveryUiModel.stationNumber,
                                        deliveryUiModel.postnumber,
                                    )
                                }

                                is AddressUiModel.Postal -> {
                                    "%s %s".format(
                                        deliveryUiModel.streetName,
                                        deliveryUiModel.streetNumber
                                    )
                                }

                                else -> throw IllegalArgumentException(
                                    "Unsupported type: ${deliveryUiModel::class.simpleName}"
                                )
                            }
                            label2.text = String.format(
                                "%s %s",
                                deliveryUiModel.zipCode,
                                deliveryUiModel.city
                            )
                            label3.text = deliveryUiModel.countryName
                        }
                    }
                }
            }
        }

        // Only the ShowBanner state configures anything here; other states leave the banner and
        // the card as they are.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.marketConsentUiStateFlow.filterNotNull()) { uiState ->
            binding?.run {
                if (uiState is MarketConsentUiState.Get.ShowBanner) {
                    footerBar.run {
                        root.isVisible = true

                        // Chip widths depend on the measured width of the chip group
                        root.doOnLayout {
                            alignChipWidths(this@CheckoutConfirmationFragment, this)
                        }

                        // The listener also fires when a chip is unchecked. The guard ignores the
                        // case where neither chip is checked, so clearing a choice sends nothing.
                        // A checked first chip sends true, and a checked second chip sends false.
                        chipGroup.setOnCheckedChangeListener { _, _ ->
                            if (firstChip.isChecked || secondChip.isChecked) {
                                lastMarketConsent = firstChip.isChecked
                                viewModel.sendMarketConsent(firstChip.isChecked)
                            }
                        }

                        viewModel.trackBannerConsentImpression()

                    }

                    summaryCard.run {
                        // Matches of WHITESPACE_REGEX are stripped so that the same string is both
                        // inserted into the message and matched by bold().
                        val phoneNumber = uiState.phoneNumber.replace(WHITESPACE_REGEX, "")

                        subtitleText.text = getString(
                            R.string.market_consent_phone_number_info,
                            phoneNumber
                        ).bold(phoneNumber)

                        // Set Links Text
                        titleText.movementMethod = LinkMovementMethod.getInstance()
                        val privacyPolicy = getString(R.string.checkout_phone_number_box_twelfth_launch_learn_more)
                        val termsConditions = getString(R.string.checkout_phone_number_box_twelfth_launch_terms_conditions)
                        val fullText = privacyPolicy.clickable(termsConditions, true, null) {
                            findNavController().navigate(toGeneralTerms())
                        }
                        titleText.text = fullText

                        // Set buttons action
                        primaryButton.setOnClickListener {
                            // The value is stored before the request so that the Send result
                            // handler can read it.
                            lastMarketConsent = true
                            viewModel.sendMarketConsent(true)
                        }
                        secondaryButton.setOnClickListener {
                            lastMarketConsent = false
                            viewModel.sendMarketConsent(false)
                        }
                    }
                }
            }
        }

        // Loading, Error and Success are the only branches; Loading hides the chips but keeps
        // their space with INVISIBLE, and it disables both buttons so they cannot be tapped twice.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.sendMarketConsentStateFlow.filterNotNull()) { uiState ->
            binding?.apply {
                val chipAccept = footerBar.firstChip
                when (uiState) {
                    is MarketConsentUiState.Send.Loading -> {
                        footerBar.chipGroup.visibility = View.INVISIBLE
                        summaryCard.primaryButton.isEnabled = false
                        summaryCard.secondaryButton.isEnabled = false
                        summaryCard.progressIndicator.isVisible = true
                    }

                    is MarketConsentUiState.Send.Error -> {
                        // A retry resends the consent value that was last sent.
                        showMarketConsentError(summaryCard, lastMarketConsent)
                    }

                    is MarketConsentUiState.Send.Success -> {
                        summaryCard.progressIndicator.isVisible = false

                        // The success view depends on the consent value that was sent.
                        if (lastMarketConsent) {
                            showMarketConsentSuccess(summaryCard)
                        } else {
                            // Scroll the banner and the confirmation card out of view
                            val targetScrollY =
                                (scrollContainer.scrollY - footerBar.root.height - summaryCard.root.height).coerceAtLeast(0)
                            // This check only passes when the target equals the current position,
                            // for example when scrollY is already 0. In that case smoothScrollTo
                            // may report no scroll change, so both views are hidden here directly.
                            if (scrollContainer.scrollY <= targetScrollY) {
                                footerBar.root.isVisible = false
                                summaryCard.root.isVisible = false
                            }
                            scrollContainer.smoothScrollTo(0, targetScrollY, 1000)
                            // This replaces any earlier scroll listener on the container. The
                            // listener hides both views the first time the position reaches the
                            // target and then removes itself, so it does not fire for later user
                            // scrolls.
                            scrollContainer.setOnScrollChangeListener(
                                NestedScrollView.OnScrollChangeListener { scrollView, _, currentScrollY, _, _ ->
                                    if (currentScrollY <= targetScrollY) {
                                        footerBar.root.isVisible = false
                                        summaryCard.root.isVisible = false
                                        scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only the retry button. isChecked is captured when the error arrives, so each retry
     * resends that value even if lastMarketConsent changes later.
     */
    private fun showMarketConsentError(summaryCard: ProgressDialogBinding, isChecked: Boolean) {
        summaryCard.progressIndicator.isVisible = false
        summaryCard.primaryButton.isVisible = false
        summaryCard.secondaryButton.isVisible = false
        summaryCard.messageText.isVisible = false
        summaryCard.actionButton.visibility = View.VISIBLE
        summaryCard.actionButton.setOnClickListener {
            viewModel.sendMarketConsent(isChecked)
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment, and returns RESULT_OK with the
     * chosen tab under the "navigation_tab" extra for the caller to read.
     */
    fun setResultAndFinish(position: MainActivity.NavigationTabPosition) {
        requireActivity().run {
            val intent = Intent().apply {
                putExtra("navigation_tab", position)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
