/*
 * Copies a postal address's name, salutation, street, street number, zip code, city and country
 * code into a validation request body. The addition, id and default flag are not included. The
 * salutation is passed as the Salutation value itself, not as its name.
 */
package app.address.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.AddressValidationRequestBody
import de.galronia.app.domain.common.model.Address

class PostalAddressToValidationBodyMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Address.Postal, AddressValidationRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(item: Address.Postal): AddressValidationRequestBody =
        AddressValidationRequestBody(
            firstName = item.firstName,
            lastName = item.lastName,
            salutation = item.salutation,
            street = item.street,
            streetNumber = item.streetNumber,
            zipCode = item.zipCode,
            city = item.city,
            countryCode = item.countryCode,
        )
}
