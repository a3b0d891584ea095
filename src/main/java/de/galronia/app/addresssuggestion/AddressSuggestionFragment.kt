package de.galronia.app.addresssuggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.galronia.app.R
import de.galronia.app.addresssuggestion.model.NavigationOrigin
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import app.compose.lambda2.AddressSuggestionFragmentArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Both view models are activity-scoped, so this screen shares its state with other fragments in
 * the same activity.
 */
internal class AddressSuggestionFragment : Fragment() {
    private val navArgs: AddressSuggestionFragmentArgs by navArgs()
    private val checkoutViewModel: CheckoutViewModel by activityViewModel()
    val addressSuggestionViewModel: AddressSuggestionViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // The composition is released when the fragment's view is destroyed, not when the fragment
        // itself is.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AddressSuggestionScreen(
                viewModel = addressSuggestionViewModel,
                onAddressSuggestionScreenEvent = AddressSuggestionEventHandler(this@AddressSuggestionFragment),
                onBackNavigation = ::handleUiEvent,
            )
        }
    }

    /**
     * Back handler passed to the screen; what it does depends on which address form opened this
     * screen.
     */
    fun handleUiEvent() {
        when (navArgs.navigationOrigin) {
            // No fragment result is sent on these paths; the checkout's form reads the check's status.
            NavigationOrigin.INITIAL_ADDRESS_FORM, NavigationOrigin.CHECK_OUT -> findNavController().navigateUp()
            NavigationOrigin.NEW_ADDRESS_FORM -> {
                // Hand an empty result back to the address form before returning to it
                parentFragmentManager.setFragmentResult(
                    "request_code_address_key",
                    bundleOf(),
                )

                // Pops only this screen, leaving the address form that opened it on the back stack.
                findNavController().popBackStack()
            }
        }
    }
}
