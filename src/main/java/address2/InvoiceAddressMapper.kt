/*
 * Maps a postal Address into the invoice entry of the checkout address UI with the same formatter
 * helpers, but without a default flag.
 */
package address2

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiModel
import de.galronia.app.domain.common.model.Address
import app.mapper3.DefaultDispatcher

class InvoiceAddressMapper(
    private val context: Context, defaultDispatcher: DefaultDispatcher
) : BaseMapper<Address.Postal, CheckoutAddressUiModel.Invoice>(defaultDispatcher),
    AddressFormatter {

    /**
     * Only Address.Postal is accepted, so the recipient line is always street and number; a
     * missing ID still throws.
     */
    override suspend fun mapItem(input: Address.Postal) = CheckoutAddressUiModel.Invoice(
            input.requireId(),
            input.formatNameLine(),
            input.formatRecipientLine(),
            input.formatCityLine(),
            context.getCountryName(input),
    )
}
