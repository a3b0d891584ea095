/*
 * Maps a domain Address into the complete delivery state of the checkout address UI. It builds
 * each line with the AddressFormatter helpers and passes the dispatcher on to BaseMapper.
 */
package address2

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiModel
import de.galronia.app.domain.common.model.Address
import app.mapper3.DefaultDispatcher

class DeliveryAddressMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Address, CheckoutAddressUiModel.DeliveryUiState.Complete>(
    defaultDispatcher
),
    AddressFormatter {

    /**
     * Throws when the address has no ID or is neither Postal nor PackStation; isDefault is copied
     * unchanged.
     */
    override suspend fun mapItem(input: Address) =
        CheckoutAddressUiModel.DeliveryUiState.Complete(
            input.requireId(),
            input.formatNameLine(),
            input.formatRecipientLine(),
            input.formatCityLine(),
            context.getCountryName(input),
            input.isDefault
        )
}
