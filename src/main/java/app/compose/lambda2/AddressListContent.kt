/*
 * Renders one list entry per address: invoke casts its argument to H.A_2 and calls b with the item
 * count, a ListItemGetter over items, and an AddressSuggestionComposable carrying the selection,
 * both callbacks and the enabled flag.
 */
package app.compose.lambda2

import androidx.compose.runtime.internal.ComposableLambdaImpl
import de.galronia.app.common.model.address.AddressUiModel
import kotlin.Unit

class AddressListContent(
    val items: rr.b_2<AddressUiModel.WithPostalInformation>,
    val selectedAddress: AddressUiModel.WithPostalInformation?,
    val onAddressSelected: (AddressUiModel.WithPostalInformation) -> Unit,
    val onAction: () -> Unit,
    val enabled: Boolean
) : (Any?) -> Unit {
     override fun invoke(p1: Any?) {
        (p1 as H.A_2).b(items.size, null, ListItemGetter(0, items), ComposableLambdaImpl(802480018, true, AddressSuggestionComposable(items, selectedAddress, onAddressSelected, onAction, enabled)))
    }
}
