/*
 * Shows the order confirmation after checkout and lets the user answer a marketing-consent prompt.
 * onCreateView looks up each view by ID, throws with the resource name when a required one is
 * missing, and builds the binding objects by hand. onViewCreated then wires the buttons and
 * collects three view-model flows into that binding. The placed-order flow fills the greeting,
 * IDs, items and addresses; the consent-get flow shows the chip banner and its confirmation panel;
 * the consent-send flow moves that panel through loading, success and error. All view access goes
 * through the nullable binding, which exists only between onCreateView and onDestroyView.
 */
package de.galronia.app.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.AddressSnippetBinding
import bindings.CheckoutConfirmationBinding
import bindings.MarketConsentBannerBinding
import bindings.MarketConsentConfirmationBinding
import bindings.OrderSummaryBinding
import bindings.ToolbarBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.checkout.model.MarketConsentUiState
import de.galronia.app.checkout.viewmodel.CheckOutConfirmationViewModel
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.util.adapter.SimpleItemAdapterType
import de.galronia.app.util.extension.lifecycle.observeFlow
import de.galronia.app.util.text.buildLinkText
import de.galronia.app.util.text.highlight
import decorations.ItemSpacingDecoration
import host.ToolbarHost
import items.ItemAdapter
import kotlinx.coroutines.flow.filterNotNull
import logging.Logging
import navigation.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import patterns.TextPatterns

/**
 * Acts as a ToolbarHost by exposing a fixed title and back icon, and the toolbar found in its own
 * layout.
 */
class CheckoutConfirmationFragment : Fragment(), ToolbarHost {

    /**
     * Non-null only between onCreateView and onDestroyView. Callers use safe calls, so flow
     * emissions or clicks that arrive after the view is destroyed change nothing.
     */
    private var binding: CheckoutConfirmationBinding? = null

    /**
     * Created once per fragment instance, so it outlives view recreation. It is attached to the
     * list again on each placed-order emission.
     */
    private val itemAdapter = ItemAdapter()

    private companion object {
        // Puts the confirmation panel into its final accepted state: only the success text stays
        // visible. The receiver is not read; it only lets the helper be called inside
        // binding.apply blocks.
        fun CheckoutConfirmationBinding.showConsentSuccess(
            confirmationBinding: MarketConsentConfirmationBinding,
        ) {
            confirmationBinding.progressSendMarketConsent.visibility = View.GONE
            confirmationBinding.buttonMarketConsentConfirm.visibility = View.GONE
            confirmationBinding.buttonMarketConsentDeny.visibility = View.GONE
            confirmationBinding.textConfirmationSuccess.visibility = View.VISIBLE
            confirmationBinding.buttonMarketConsentRetry.visibility = View.GONE
        }

        // Gives both chips the same width, half of the chip group's measured width after
        // subtracting the dimension resource. For example, a 1000 px group and a 20 px margin give
        // each chip 490 px. It must run after layout, because the group's width is 0 before then.
        fun CheckoutConfirmationFragment.matchChipWidths(bannerBinding: MarketConsentBannerBinding) {
            val sideMargin = resources.getDimensionPixelSize(R.dimen.zero_padding)
            // Integer division drops the remainder. A 1001 px group with a 20 px margin still
            // gives 490 px per chip.
            val width = (bannerBinding.chipGroupOptIn.width - sideMargin) / 2
            bannerBinding.chipAccept.apply {
                val params = layoutParams as ViewGroup.LayoutParams
                params.width = width
                // Assigning layoutParams back, rather than only changing the width field, makes
                // the chip request a new layout so the width takes effect.
                layoutParams = params
            }
            bannerBinding.chipDecline.apply {
                val params = layoutParams as ViewGroup.LayoutParams
                params.width = width
                layoutParams = params
            }
        }
    }

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the first access creates the
     * view model.
     */
    private val viewModel: CheckOutConfirmationViewModel by viewModel()

    override val title: String
        get() = getString(R.string.order_confirmation_title)

    @get:DrawableRes
    override val navigationIconRes: Int
        get() = R.drawable.ic_baseline_arrow_back_24

    override val showsToolbar: Boolean
        get() = true

    /**
     * Null before onCreateView, after onDestroyView, or when the layout has no layout_toolbar
     * view.
     */
    override val toolbar: Toolbar?
        get() = binding?.toolbar?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_checkout_confirmation, container, false)

        // A required view that is missing is reported with its resource name, looked up in its parent
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each required lookup throws the NullPointerException built by missingView, so inflation
        // fails at once and the error names the missing ID.
        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.item_list)
            ?: throw missingView(view, R.id.item_list)

        val orderSummaryView = ViewBindings.findChildViewById<View>(view, R.id.order_summary)
            ?: throw missingView(view, R.id.order_summary)
        val primaryButton = ViewBindings.findChildViewById<MaterialButton>(orderSummaryView, R.id.primary_button)
            ?: throw missingView(orderSummaryView, R.id.primary_button)
        val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(orderSummaryView, R.id.secondary_button)
            ?: throw missingView(orderSummaryView, R.id.secondary_button)
        // Only checked for presence. A missing label aborts inflation, but the view is not passed
        // on to the binding.
        ViewBindings.findChildViewById<MaterialTextView>(orderSummaryView, R.id.total_price_label)
            ?: throw missingView(orderSummaryView, R.id.total_price_label)
        val totalPriceText = ViewBindings.findChildViewById<MaterialTextView>(orderSummaryView, R.id.total_price_text)
            ?: throw missingView(orderSummaryView, R.id.total_price_text)
        val taxText = ViewBindings.findChildViewById<MaterialTextView>(orderSummaryView, R.id.tax_text)
            ?: throw missingView(orderSummaryView, R.id.tax_text)
        // The cast to ConstraintLayout throws ClassCastException if the order_summary root is any
        // other view type.
        val orderSummary = OrderSummaryBinding(
            orderSummaryView as ConstraintLayout,
            primaryButton,
            secondaryButton,
            totalPriceText,
            taxText,
        )

        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_order_header)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_order_details)

        val paymentAddressView = ViewBindings.findChildViewById<View>(view, R.id.layout_snippet_payment_address)
            ?: throw missingView(view, R.id.layout_snippet_payment_address)
        // bind() works on the already inflated snippet and performs its own child lookups.
        val layoutSnippetPaymentAddress = AddressSnippetBinding.bind(paymentAddressView)
        val shippingAddressView = ViewBindings.findChildViewById<View>(view, R.id.layout_snippet_shipping_address)
            ?: throw missingView(view, R.id.layout_snippet_shipping_address)
        val layoutSnippetShippingAddress = AddressSnippetBinding.bind(shippingAddressView)

        // The dividers are optional: a missing divider gives null instead of an exception, and the
        // binding accepts null.
        val divider1 = ViewBindings.findChildViewById<View>(view, R.id.divider_1)
        val divider2 = ViewBindings.findChildViewById<View>(view, R.id.divider_2)
        val divider3 = ViewBindings.findChildViewById<View>(view, R.id.divider_3)
        val divider4 = ViewBindings.findChildViewById<View>(view, R.id.divider_4)
        val divider5 = ViewBindings.findChildViewById<View>(view, R.id.divider_5)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layout_toolbar)
        // The toolbar is optional too. Without it, toolbarBinding and the toolbar property are
        // null.
        val toolbarBinding = if (toolbarView != null) ToolbarBinding.bind(toolbarView) else null

        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view)
            ?: throw missingView(view, R.id.scroll_view)

        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.snippet_market_consent_banner)
            ?: throw missingView(view, R.id.snippet_market_consent_banner)
        ViewBindings.findChildViewById<MaterialTextView>(bannerView, R.id.banner_title)
            ?: throw missingView(bannerView, R.id.banner_title)
        val chipAccept = ViewBindings.findChildViewById<Chip>(bannerView, R.id.chip_accept)
            ?: throw missingView(bannerView, R.id.chip_accept)
        val chipDecline = ViewBindings.findChildViewById<Chip>(bannerView, R.id.chip_decline)
            ?: throw missingView(bannerView, R.id.chip_decline)
        val chipGroupOptIn = ViewBindings.findChildViewById<ChipGroup>(bannerView, R.id.chip_group_opt_in)
            ?: throw missingView(bannerView, R.id.chip_group_opt_in)
        // The banner title is checked above but is not part of this binding. Only the root, the
        // two chips and their group are kept.
        val snippetMarketConsentBanner = MarketConsentBannerBinding(
            bannerView as ConstraintLayout,
            chipAccept,
            chipDecline,
            chipGroupOptIn,
        )

        val confirmationView = ViewBindings.findChildViewById<View>(view, R.id.snippet_market_consent_confirmation)
            ?: throw missingView(view, R.id.snippet_market_consent_confirmation)
        val buttonMarketConsentConfirm =
            ViewBindings.findChildViewById<MaterialButton>(confirmationView, R.id.button_market_consent_confirm)
                ?: throw missingView(confirmationView, R.id.button_market_consent_confirm)
        val buttonMarketConsentDeny =
            ViewBindings.findChildViewById<MaterialButton>(confirmationView, R.id.button_market_consent_deny)
                ?: throw missingView(confirmationView, R.id.button_market_consent_deny)
        val buttonMarketConsentRetry =
            ViewBindings.findChildViewById<MaterialButton>(confirmationView, R.id.button_market_consent_retry)
                ?: throw missingView(confirmationView, R.id.button_market_consent_retry)
        val progressSendMarketConsent =
            ViewBindings.findChildViewById<CircularProgressIndicator>(confirmationView, R.id.progress_send_market_consent)
                ?: throw missingView(confirmationView, R.id.progress_send_market_consent)
        val textMarketConsentLink =
            ViewBindings.findChildViewById<MaterialTextView>(confirmationView, R.id.text_market_consent_link)
                ?: throw missingView(confirmationView, R.id.text_market_consent_link)
        ViewBindings.findChildViewById<MaterialTextView>(confirmationView, R.id.text_market_consent_title)
            ?: throw missingView(confirmationView, R.id.text_market_consent_title)
        val textMarketConsentText =
            ViewBindings.findChildViewById<MaterialTextView>(confirmationView, R.id.text_market_consent_text)
                ?: throw missingView(confirmationView, R.id.text_market_consent_text)
        val textConfirmationSuccess =
            ViewBindings.findChildViewById<MaterialTextView>(confirmationView, R.id.text_confirmation_success)
                ?: throw missingView(confirmationView, R.id.text_confirmation_success)
        // Collects the panel's buttons, progress indicator and texts, which the consent-send
        // observer switches between states.
        val snippetMarketConsentConfirmation = MarketConsentConfirmationBinding(
            confirmationView as ConstraintLayout,
            buttonMarketConsentConfirm,
            buttonMarketConsentDeny,
            buttonMarketConsentRetry,
            progressSendMarketConsent,
            textMarketConsentLink,
            textMarketConsentText,
            textConfirmationSuccess,
        )

        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_market_consent_header)
            ?: throw missingView(view, R.id.text_market_consent_header)
        val emailText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.email_text)
            ?: throw missingView(view, R.id.email_text)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.email_label)
            ?: throw missingView(view, R.id.email_label)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.id_label)
            ?: throw missingView(view, R.id.id_label)
        val idText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.id_text)
            ?: throw missingView(view, R.id.id_text)
        val paymentMethodText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.payment_method_text)
            ?: throw missingView(view, R.id.payment_method_text)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.payment_method_label)
            ?: throw missingView(view, R.id.payment_method_label)
        val firstNameText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.first_name_text)
            ?: throw missingView(view, R.id.first_name_text)

        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        // Assigned before returning, so onViewCreated, which runs after this method, finds a
        // non-null binding.
        binding = CheckoutConfirmationBinding(
            root,
            itemList,
            orderSummary,
            layoutSnippetPaymentAddress,
            layoutSnippetShippingAddress,
            divider1,
            divider2,
            divider3,
            divider4,
            divider5,
            toolbarBinding,
            scrollView,
            snippetMarketConsentBanner,
            snippetMarketConsentConfirmation,
            emailText,
            idText,
            paymentMethodText,
            firstNameText,
        )
        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first display, so coming back to this screen tracks
        // it again.
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both buttons close the hosting activity. Primary asks for the home tab and secondary for
        // the orders tab.
        binding?.orderSummary?.primaryButton?.setOnClickListener {
            finishWithTab(MainActivity.NavigationTabPosition.HOMESCREEN)
        }
        binding?.orderSummary?.secondaryButton?.setOnClickListener {
            finishWithTab(MainActivity.NavigationTabPosition.MY_ORDERS)
        }

        // Only on the first creation: after recreation from saved state, the rating check and
        // navigation are skipped, so the rating prompt is not opened again.
        if (savedInstanceState == null) {
            val shouldShowAppRating = viewModel.shouldShowAppRatingUseCase

            // Any exception from the use case is logged and treated as false, so a failure only
            // means no rating prompt is shown.
            runCatching { shouldShowAppRating() }
                .onFailure { error ->
                    Logging.e(
                        error,
                        "Couldn't get information if I should show app rating dialog. Defaulting to false",
                    )
                }
                .getOrDefault(false)
                .takeIf { it }
                ?.let {
                    findNavController().navigateSafely(
                        CheckoutConfirmationFragmentDirections.navigateToAppRating(Screen.OrderOverview),
                    )
                }
        }
        val increaseOrderCount = viewModel.increaseOrderCountUseCase
        // Unlike the rating check, this runs on every view creation, including recreation from
        // saved state. A failure is only logged.
        runCatching { increaseOrderCount() }
            .onFailure { error ->
                Logging.e(error, "Couldn't increase order count in SharedPreferences")
            }

        // filterNotNull skips the view model's empty state. Each later order emission rewrites
        // every field below.
        viewLifecycleOwner.observeFlow(viewModel.placedOrderUiModelState.filterNotNull()) {
            binding?.apply {
                firstNameText.text = getString(R.string.checkout_greetings, it.firstName)
                emailText.text = it.emailAddress
                idText.text = it.id
                paymentMethodText.text = it.paymentMethodType
                binding?.orderSummary?.totalPriceText?.text = it.totalPrice
                binding?.orderSummary?.taxText?.text = it.taxText
                // The adapter and a new spacing decoration are set on each emission, before the
                // purchased items are submitted.
                itemList.adapter = itemAdapter
                itemList.addItemDecoration(ItemSpacingDecoration(SimpleItemAdapterType.CHECKOUT))
                itemAdapter.submitList(it.purchasedItems)

                val invoiceAddress = it.invoiceAddress
                // Only a postal invoice address fills the payment snippet. Any other subtype
                // leaves the snippet's views as inflated.
                if (invoiceAddress is AddressUiModel.Postal) {
                    layoutSnippetPaymentAddress.apply {
                        name.text = "%s %s".format(invoiceAddress.firstName, invoiceAddress.lastName)
                        textAddressStreet.text = "%s %s".format(invoiceAddress.street, invoiceAddress.houseNumber)
                        textCity.text = "%s %s".format(invoiceAddress.zipCode, invoiceAddress.city)
                        textCountry.text = invoiceAddress.country
                    }
                }

                layoutSnippetShippingAddress.apply {
                    title.text = getString(R.string.preferences_shipping_addresses)
                    val deliveryAddress = it.deliveryAddress

                    // Compared with ==, so the result depends on AddressUiModel's equals. When
                    // true, the shipping snippet shows a "same as payment" line and hides street,
                    // city and country.
                    val addressesAreTheSame = deliveryAddress == invoiceAddress

                    if (addressesAreTheSame) {
                        name.text = getString(R.string.checkout_address_same_as_payment)
                        textAddressStreet.isVisible = false
                        textCountry.isVisible = false
                        textCity.isVisible = false
                    } else {
                        name.text = "%s %s".format(deliveryAddress.firstName, deliveryAddress.lastName)
                        // Postal addresses show street and house number; pack stations show
                        // station name and number. Any other subtype throws, which ends this
                        // collection with an exception.
                        textAddressStreet.text = when (deliveryAddress) {
                            is AddressUiModel.Postal ->
                                "%s %s".format(
                                    deliveryAddress.street,
                                    deliveryAddress.houseNumber,
                                )

                            is AddressUiModel.PackStation ->
                                "%s %s".format(
                                    deliveryAddress.stationName,
                                    deliveryAddress.stationNumber,
                                )

                            else -> throw IllegalArgumentException(
                                "Unsupported type: ${deliveryAddress::class.simpleName}",
                            )
                        }
                        // Name, zip code, city and country are read from the base type, so every
                        // subtype reaching this branch supplies them.
                        textCity.text =
                            "%s %s".format(deliveryAddress.zipCode, deliveryAddress.city)
                        textCountry.text = deliveryAddress.country
                    }
                }
            }
        }

        // Only ShowBanner changes the screen. Every other get-state is ignored, so the banner and
        // panel keep their current visibility.
        viewLifecycleOwner.observeFlow(viewModel.marketConsentGetUiState.filterNotNull()) {
            binding?.apply {
                when (it) {
                    is MarketConsentUiState.Get.ShowBanner -> {
                        snippetMarketConsentBanner.root.apply {
                            isVisible = true

                            // If the banner is already laid out and no new layout is pending, the
                            // chip group's width is valid now. Otherwise the width match waits for
                            // the next layout pass.
                            if (isLaidOut && isLayoutRequested.not()) {
                                matchChipWidths(snippetMarketConsentBanner)
                            } else {
                                doOnLayout { matchChipWidths(snippetMarketConsentBanner) }
                            }
                        }

                        // The confirmation panel is visible exactly while a chip is checked. When
                        // the selection is cleared, checkedId is View.NO_ID and the panel hides.
                        snippetMarketConsentBanner.chipGroupOptIn.setOnCheckedChangeListener { _, checkedId ->
                            binding?.snippetMarketConsentConfirmation?.root?.isVisible = checkedId != View.NO_ID
                        }

                        // Fires on each ShowBanner emission, not once per screen.
                        viewModel.trackBannerConsentImpression()

                        snippetMarketConsentConfirmation.apply {
                            // Characters matched by TextPatterns.ignoredCharacters are stripped
                            // from the masked value. The result is inserted into the title and
                            // then highlighted within it.
                            val consentValue = TextPatterns.ignoredCharacters.replace(it.maskedValue, "")
                            textMarketConsentText.text = highlight(
                                getString(R.string.checkout_get_consent_title, consentValue),
                                consentValue,
                            )

                            textMarketConsentLink.apply {
                                // Without LinkMovementMethod, the clickable span built below would
                                // not receive taps.
                                movementMethod = LinkMovementMethod.getInstance()
                                // Only the span text is underlined and clickable. Tapping it
                                // navigates to the marketing preferences destination.
                                text = buildLinkText(
                                    textBeforeSpan = getString(R.string.checkout_consent_link_preamble),
                                    textInSpan = getString(R.string.checkout_consent_link_text),
                                    underlined = true,
                                    onClickListener = {
                                        findNavController().navigate(R.id.marketing_preferences_fragment)
                                    },
                                )
                            }

                            // Confirm sends consent as true and deny as false. The result comes
                            // back through sendMarketConsentUiState.
                            buttonMarketConsentConfirm.setOnClickListener {
                                viewModel.sendMarketConsent(true)
                            }

                            buttonMarketConsentDeny.setOnClickListener {
                                viewModel.sendMarketConsent(false)
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }

        // Each send state is applied to the banner and panel already set up by the get-state
        // observer.
        viewLifecycleOwner.observeFlow(
            viewModel.sendMarketConsentUiState.filterNotNull(),
        ) { marketConsentCheckboxUiState ->
            binding?.apply {
                val bannerBinding = snippetMarketConsentBanner
                val confirmationBinding = snippetMarketConsentConfirmation
                val progressBarView = confirmationBinding.progressSendMarketConsent
                when (marketConsentCheckboxUiState) {
                    is MarketConsentUiState.Send.Loading -> {
                        // INVISIBLE keeps the chip group's space, so the banner does not shrink
                        // while the request runs. Confirm and deny are disabled to block a second
                        // send.
                        bannerBinding.chipGroupOptIn.visibility = View.INVISIBLE
                        confirmationBinding.buttonMarketConsentRetry.visibility = View.GONE
                        confirmationBinding.buttonMarketConsentConfirm.isEnabled = false
                        confirmationBinding.buttonMarketConsentDeny.isEnabled = false
                        progressBarView.visibility = View.VISIBLE
                    }
                    is MarketConsentUiState.Send.Success -> {
                        progressBarView.visibility = View.GONE
                        // The checked chip decides the success view. Accept shows the success
                        // text; decline scrolls the banner away and hides it with the panel.
                        if (bannerBinding.chipAccept.isChecked) {
                            showConsentSuccess(confirmationBinding)
                        } else {
                            // The target is the current scroll minus the banner and panel heights.
                            // For example, scrollY 900 with heights 200 and 300 gives 400, while
                            // scrollY 300 gives -200, which is clamped to 0.
                            val distance1 =
                                (scrollView.scrollY -
                                    bannerBinding.root.height -
                                    confirmationBinding.root.height).coerceAtLeast(0)
                            // The banner and panel are hidden once the scroll position reaches the
                            // target, which is clamped at zero. The scroll is animated over
                            // 1000 ms, and the listener removes itself afterwards.
                            if (scrollView.scrollY == distance1) {
                                snippetMarketConsentBanner.root.isVisible = false
                                snippetMarketConsentConfirmation.root.isVisible = false
                            } else {
                                scrollView.smoothScrollTo(0, distance1, 1000)
                                scrollView.setOnScrollChangeListener(
                                    NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                                        if (scrollY == distance1) {
                                            snippetMarketConsentBanner.root.isVisible = false
                                            snippetMarketConsentConfirmation.root.isVisible = false
                                            scrollView.setOnScrollChangeListener(
                                                null as NestedScrollView.OnScrollChangeListener?,
                                            )
                                        }
                                    },
                                )
                            }
                        }
                    }
                    is MarketConsentUiState.Send.Error -> {
                        // The accept chip's state is passed on, so a retry sends the same choice
                        // again.
                        showConsentError(
                            confirmationBinding,
                            bannerBinding.chipAccept.isChecked,
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment can live on after its view is destroyed.
        binding = null
    }

    /**
     * Hides the progress indicator, confirm, deny and success text, leaving only the retry button.
     * Retry calls sendMarketConsent again, which moves back to Loading, where retry is hidden
     * again.
     */
    private fun CheckoutConfirmationBinding.showConsentError(
        confirmationBinding: MarketConsentConfirmationBinding,
        shouldShowBanner: Boolean,
    ) {
        confirmationBinding.progressSendMarketConsent.visibility = View.GONE
        confirmationBinding.buttonMarketConsentConfirm.visibility = View.GONE
        confirmationBinding.buttonMarketConsentDeny.visibility = View.GONE
        confirmationBinding.textConfirmationSuccess.visibility = View.GONE
        confirmationBinding.buttonMarketConsentRetry.apply {
            visibility = View.VISIBLE
            setOnClickListener { viewModel.sendMarketConsent(shouldShowBanner) }
        }
    }

    /**
     * Ends the whole hosting activity with RESULT_OK. The chosen tab travels as the
     * "navigation_tab" extra; as a Kotlin enum it is stored through the Serializable overload.
     */
    private fun finishWithTab(position: MainActivity.NavigationTabPosition) {
        with(requireActivity()) {
            setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("navigation_tab", position) },
            )
            finish()
        }
    }
}
