/*
 * Builds an item lambda for a list of address suggestions: each index shows that address, marked
 * selected when it equals selectedAddress.
 */
package app.compose.lambda2

import androidx.compose.runtime.Composable
import de.galronia.app.addresssuggestion.AddressSuggestionContent
import de.galronia.app.common.model.address.AddressUiModel
import H.e_2

/**
 * An index outside addresses throws; every address equal to selectedAddress shows as selected, and
 * null is always passed fifth.
 */
fun addressSuggestionComposable(
    addresses: List<AddressUiModel.WithPostalInformation>,
    selectedAddress: AddressUiModel.WithPostalInformation,
    onAddressSelected: (AddressUiModel.WithPostalInformation) -> Unit,
    onDismiss: () -> Unit,
    enabled: Boolean
): @Composable e_2.(index: Int) -> Unit = { index ->
    val address = addresses[index]
    AddressSuggestionContent(address == selectedAddress, address, onAddressSelected, onDismiss, null, enabled)
}
