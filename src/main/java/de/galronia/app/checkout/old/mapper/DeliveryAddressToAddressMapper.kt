/*
 * Converts a DeliveryAddress into a domain Address, picking the Postal or PackStation variant from
 * its address type. BaseMapper receives the dispatcher and calls mapItem, which hands the item to
 * one of two builders. Each builder checks the required fields with requireNotNull and turns the
 * country name into a code through the injected CountryCodeParser. Any failure is logged and
 * rethrown, so no address is returned when a field is missing.
 */
package de.galronia.app.checkout.old.mapper

import app.mapper3.DefaultDispatcher
import app.mappers.CountryCodeParser
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class DeliveryAddressToAddressMapper(
    private val countryNameStringToCountryCodeRawValueMapper: CountryCodeParser,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<DeliveryAddress, Address>(defaultDispatcher) {
    /**
     * Any address type other than REGULAR or PACKSTATION throws IllegalArgumentException before a
     * builder runs.
     */
    override suspend fun mapItem(item: DeliveryAddress): Address {
        return when (item.addressType) {
            AddressType.REGULAR -> item.toPostal()
            AddressType.PACKSTATION -> item.toPackStation()
            else -> throw IllegalArgumentException("address type : ${item.addressType} is not supported!")
        }
    }

    /**
     * Returns the parser's value for this country name. A parser failure is logged here and
     * rethrown into the builder's catch, which logs it again.
     */
    private suspend fun String.toCountryCodeRawValueString(): String {
        return try {
            countryNameStringToCountryCodeRawValueMapper.map(this)
                .value
        } catch (ex: Throwable) {
            // A cancelled coroutine is rethrown instead of being logged as a mapping failure
            if (ex is CancellationException) coroutineContext.ensureActive()
            Logger.e(ex, "Can't map from ${this::class.java.simpleName} to ${String::class.java.simpleName}!")
            throw ex
        }
    }

    @Suppress("ThrowableNotThrown")
    private suspend fun DeliveryAddress.toPackStation(): Address.PackStation {
        return try {
            Address.PackStation(
                packStationNumber = requireNotNull(packstation),
                postNumber = requireNotNull(postnumber),
                id = addressNr,
                salutation = if (salutation == de.galronia.app.model.Salutation.MRS) {
                    Salutation.MS
                } else {
                    Salutation.valueOf(requireNotNull(salutation).name)
                },
                firstName = requireNotNull(firstname),
                lastName = requireNotNull(lastname),
                zipCode = requireNotNull(postcode),
                city = requireNotNull(city),
                countryCode = requireNotNull(country).toCountryCodeRawValueString(),
                isDefault = defaultShippingAddress ?: false
            )
        } catch (ex: Throwable) {
            // ensureActive throws only when this coroutine's own job is cancelled. A
            // CancellationException with the job still active is logged and rethrown like any
            // other failure.
            if (ex is CancellationException) coroutineContext.ensureActive()
            Logger.e(
                ex,
                "Can't map from ${DeliveryAddress::class.java.simpleName} to ${Address.PackStation::class.java.simpleName}!"
            )
            throw ex
        }
    }

    @Suppress("ThrowableNotThrown")
    private suspend fun DeliveryAddress.toPostal(): Address.Postal {
        return try {
            Address.Postal(
                street = requireNotNull(street),
                streetNumber = requireNotNull(
                    if (housenumberAppendix.isNullOrBlank()) {
                        housenumber
                    } else {
                        housenumber?.plus(housenumberAppendix)
                    }
                ),
                id = addressNr,
                salutation = if (salutation == de.galronia.app.model.Salutation.MRS) {
                    Salutation.MS
                } else {
                    Salutation.valueOf(requireNotNull(salutation).name)
                },
                firstName = requireNotNull(firstname),
                lastName = requireNotNull(lastname),
                zipCode = requireNotNull(postcode),
                city = requireNotNull(city),
                countryCode = requireNotNull(country).toCountryCodeRawValueString(),
                addressAddition = careOf,
                isDefault = defaultShippingAddress ?: false
            )
        } catch (ex: Throwable) {
            if (ex is CancellationException) coroutineContext.ensureActive()
            Logger.e(
                ex,
                "Can't map from ${DeliveryAddress::class.java.simpleName} to ${Address.Postal::class.java.simpleName}!"
            )
            throw ex
        }
    }
}
