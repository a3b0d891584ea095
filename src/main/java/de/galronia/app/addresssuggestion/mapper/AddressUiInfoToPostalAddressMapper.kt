/*
 * Converts an address shown in the UI, plus its extra details, into a domain Address.Postal.
 * mapItem checks the runtime type of the wrapped model and hands it to one of two toAddressWith
 * overloads, one for AddressUiModel.Postal and one for ValidatedAddressUiModel. Each overload
 * turns the salutation into a domain value through the injected salutation mapper and copies the
 * address fields across. The id, the default flag and the address addition come from the
 * AddressUiInfo wrapper rather than from the model. Any other WithPostalInformation subtype makes
 * the mapping throw IllegalArgumentException.
 */
package de.galronia.app.addresssuggestion.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.common.model.address.ValidatedAddressUiModel
import de.galronia.app.domain.common.model.Address
import app.mappers.StringToSalutationMapper
import kotlinx.coroutines.CoroutineDispatcher

class AddressUiInfoToPostalAddressMapper(
    salutationDisplayNameToSalutationMapper: StringToSalutationMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<AddressUiInfoToPostalAddressMapper.AddressUiInfo, Address.Postal>(defaultDispatcher) {

    /**
     * Both overloads share this mapper, and its suspending map call is why the mapping methods
     * suspend.
     */
    val salutationMapper = salutationDisplayNameToSalutationMapper

    override suspend fun mapItem(item: AddressUiInfo): Address.Postal {
        // The smart cast in each branch selects the matching toAddressWith overload; any other
        // WithPostalInformation type is refused.
        return when(val addressUiModel: AddressUiModel.WithPostalInformation = item.addressUiModel) {
            is AddressUiModel.Postal -> toAddressWith(addressUiModel, item.additionalAddressInformation, item.isDefault, item.addressId)
            is ValidatedAddressUiModel -> toAddressWith(addressUiModel, item.additionalAddressInformation, item.isDefault, item.addressId)
            else -> throw IllegalArgumentException("Unsupported type: ${addressUiModel::class.simpleName}")
        }
    }

    /**
     * The name, street, zip code, city and country code come from the model. The id, the addition
     * and the default flag are taken from the arguments, so a null id or addition is passed
     * through unchanged.
     */
    private suspend fun toAddressWith(
        addressUiModel: AddressUiModel.Postal,
        additionalAddressInformation: String?,
        isDefaultAddress: Boolean,
        addressId: String?,
    ): Address.Postal {
        val salutation = salutationMapper.map(addressUiModel.salutation)

        return Address.Postal(
            street = addressUiModel.streetName,
            streetNumber = addressUiModel.streetNumber,
            id = addressId,
            salutation = salutation,
            firstName = addressUiModel.firstName,
            lastName = addressUiModel.lastName,
            zipCode = addressUiModel.zipCode,
            city = addressUiModel.city,
            countryCode = addressUiModel.countryCode,
            addressAddition = additionalAddressInformation,
            isDefault = isDefaultAddress,
        )
    }

    /**
     * Builds the same fields as the Postal overload, so a new Address.Postal field needs setting
     * in both.
     */
    private suspend fun toAddressWith(
        addressUiModel: ValidatedAddressUiModel,
        additionalAddressInformation: String?,
        isDefaultAddress: Boolean,
        addressId: String?,
    ): Address.Postal {
        val salutation = salutationMapper.map(addressUiModel.salutation)

        return Address.Postal(
            street = addressUiModel.streetName,
            streetNumber = addressUiModel.streetNumber,
            id = addressId,
            salutation = salutation,
            firstName = addressUiModel.firstName,
            lastName = addressUiModel.lastName,
            zipCode = addressUiModel.zipCode,
            city = addressUiModel.city,
            countryCode = addressUiModel.countryCode,
            addressAddition = additionalAddressInformation,
            isDefault = isDefaultAddress,
        )
    }

    /**
     * Input for mapItem. Only an addressUiModel that is an AddressUiModel.Postal or a
     * ValidatedAddressUiModel can be mapped.
     */
    data class AddressUiInfo(
        val addressUiModel: AddressUiModel.WithPostalInformation,
        val additionalAddressInformation: String?,
        val isDefault: Boolean,
        val addressId: String?,
    )
}
