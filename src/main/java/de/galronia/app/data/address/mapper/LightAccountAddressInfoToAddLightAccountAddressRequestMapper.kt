/*
 * Builds the request for adding a light-account address by copying the postal address fields and
 * formatting the separately supplied birth date through DateOfBirthMapper.
 */
package de.galronia.app.data.address.mapper

import account.DateOfBirthMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.LightAccountAddressRequest
import de.galronia.app.domain.common.model.Address
import app.mapper3.DefaultDispatcher
import kotlinx.datetime.LocalDate

class LightAccountAddressInfoToAddLightAccountAddressRequestMapper(
    private val birthDateToFormattedBirthDateStringMapper: DateOfBirthMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<LightAccountAddressInfoToAddLightAccountAddressRequestMapper.LightAccountAddressInfo, LightAccountAddressRequest.Add>(defaultDispatcher) {

    /**
     * Every field is copied straight from the postal address except dateOfBirth, which comes from
     * the injected date mapper, and salutation, which is sent as its name; addressAddition is sent
     * under the field addition.
     */
    override suspend fun mapItem(item: LightAccountAddressInfo): LightAccountAddressRequest.Add =
        LightAccountAddressRequest.Add(
            salutation = item.address.salutation.name,
            firstName = item.address.firstName,
            lastName = item.address.lastName,
            zipCode = item.address.zipCode,
            city = item.address.city,
            street = item.address.street,
            streetNumber = item.address.streetNumber,
            isDefault = item.address.isDefault,
            dateOfBirth = birthDateToFormattedBirthDateStringMapper.map(item.birthdate),
            addition = item.address.addressAddition,
        )

    /**
     * Input pairing the postal address with the birth date, which is passed alongside it rather
     * than read from the address.
     */
    data class LightAccountAddressInfo(
        val address: Address.Postal,
        val birthdate: LocalDate,
    )
}
