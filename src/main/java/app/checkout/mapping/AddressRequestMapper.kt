/*
 * Converts a domain Address into the request body sent at checkout, and passes its dispatcher on
 * to BaseMapper. Postal and PackStation addresses each map field by field to their own body type.
 * Any other Address subtype throws IllegalArgumentException naming its class. Salutation is sent
 * as an enum name, with DIVERSE replaced by MS before the name is taken.
 */
package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.AddressRequestBody
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import kotlinx.coroutines.CoroutineDispatcher

class AddressRequestMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Address, AddressRequestBody>(defaultDispatcher) {

    /**
     * The body type is chosen by the runtime subtype of item, and the else branch throws, so a new
     * Address subtype needs its own branch here.
     */
    override suspend fun mapItem(item: Address): AddressRequestBody {
        return when (item) {
            is Address.Postal -> with(item) {
                AddressRequestBody.Postal(
                    street = street,
                    streetNumber = streetNumber,
                    salutation = (if (salutation == Salutation.DIVERSE) Salutation.MS else salutation).name,
                    firstName = firstName,
                    lastName = lastName,
                    zipCode = zipCode,
                    city = city,
                    countryCode = countryCode,
                    addition = addressAddition
                )
            }
            is Address.PackStation -> with(item) {
                // The pack station body has no street, street number or addition;
                // packStationNumber and postNumber take their place, and salutation follows the
                // same DIVERSE-to-MS rule.
                AddressRequestBody.PackStation(
                    packStation = packStationNumber,
                    postNumber = postNumber,
                    salutation = (if (salutation == Salutation.DIVERSE) Salutation.MS else salutation).name,
                    firstName = firstName,
                    lastName = lastName,
                    zipCode = zipCode,
                    city = city,
                    countryCode = countryCode
                )
            }
            else -> throw IllegalArgumentException("Unsupported type: ${item::class.simpleName}")
        }
    }
}
