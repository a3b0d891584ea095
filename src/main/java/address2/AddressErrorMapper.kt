/*
 * Turns a throwable from the address step into a checkout address UI error. An invalid address
 * keeps its message as a label, a connection error maps to Connection, and anything else maps to
 * Unknown.
 */
package address2

import app.tracking.common.ifBlankOrDefault
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState.Error.WithMessageLabel.InvalidPostNumber
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState.Error.WithStringResource.Connection
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiState.Error.WithStringResource.Unknown
import de.galronia.app.domain.error.AddressError
import de.galronia.app.domain.error.Error

class AddressErrorMapper : BaseMapper<Throwable, CheckoutAddressUiState.Error>(null) {

    /**
     * The else branch catches every throwable not matched above, including any other AddressError
     * subtype.
     */
    override suspend fun map(input: Throwable) =
        when (input) {
            is AddressError.InvalidAddress -> InvalidPostNumber(input.message.ifBlankOrDefault {
                // This lambda supplies invalidPostalCodeInCountry as the fallback label handed to
                // ifBlankOrDefault.
                invalidPostalCodeInCountry
            })
            is Error.Connection -> Connection
            else -> Unknown
        }
}
