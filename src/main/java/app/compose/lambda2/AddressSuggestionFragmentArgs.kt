package app.compose.lambda2

import android.os.Bundle
import androidx.navigation.NavArgs
import de.galronia.app.addresssuggestion.model.NavigationOrigin

/**
 * The address suggestion sheet's argument: the address form that opened it, as
 * ActionAddressEditToAddressSuggestionCheckout writes it ("navigationOrigin"). Read by
 * AddressSuggestionFragment.
 */
class AddressSuggestionFragmentArgs(val navigationOrigin: NavigationOrigin) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressSuggestionFragmentArgs =
            AddressSuggestionFragmentArgs(bundle.getSerializable("navigationOrigin") as NavigationOrigin)
    }
}
