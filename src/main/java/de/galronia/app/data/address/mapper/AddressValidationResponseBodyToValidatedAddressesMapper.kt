/*
 * Converts an address-validation response body into ValidatedAddresses by pairing every complete
 * and partial suggestion with the current postal address and running each list through the
 * per-address mapper via mapIterable. A failure while mapping a list turns that list into null
 * after logging, while a cancellation of the calling coroutine is rethrown. The result is null
 * unless at least one complete address is produced, and an empty partial list is reported as null.
 */
package de.galronia.app.data.address.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyAddressToValidatedAddressMapper.AddressValidationResponseBodyAddressAndAddressPostal
import de.galronia.app.data.address.model.AddressValidationResponseBody
import de.galronia.app.domain.common.model.ValidatedAddress
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.common.model.Address
import app.mapper3.DefaultDispatcher
import kotlinx.coroutines.ensureActive
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class AddressValidationResponseBodyToValidatedAddressesMapper(
    private val addressValidationResponseBodyAddressToValidatedAddressMapper: AddressValidationResponseBodyAddressToValidatedAddressMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<AddressValidationResponseBodyToValidatedAddressesMapper.AddressValidationResponseBodyAndAddressPostal, ValidatedAddresses?>(defaultDispatcher) {

    /**
     * Example: 2 complete and 0 partial suggestions give ValidatedAddresses with 2 complete
     * entries and partialAddresses null; 0 complete suggestions give null whatever the partial
     * ones hold.
     */
    override suspend fun mapItem(item: AddressValidationResponseBodyAndAddressPostal): ValidatedAddresses? =
        item.addressValidationResponseBody.run {
            val completeAddresses = completeAddresses?.toValidatedAddresses(item.currentAddress)
            val partialAddresses = partialAddresses?.toValidatedAddresses(item.currentAddress)

            when {
                // A null list here means either that the body had no complete addresses or that
                // mapping them failed, so both cases end in no result.
                completeAddresses.isNullOrEmpty() -> null
                else -> ValidatedAddresses(
                    completeAddresses = completeAddresses,
                    partialAddresses = partialAddresses.takeUnless { it.isNullOrEmpty() },
                )
            }
        }

    private suspend fun List<AddressValidationResponseBody.Address>.toValidatedAddresses(
        address: Address.Postal
    ): List<ValidatedAddress>? {
        // The whole batch sits inside one runCatching, so a single failing element discards the
        // entire list, not just that entry.
        return runCatching {
            addressValidationResponseBodyAddressToValidatedAddressMapper.mapIterable(
                iterable = map { addressValidationResponseBodyAddress ->
                    AddressValidationResponseBodyAddressAndAddressPostal(
                        suggestedAddress = addressValidationResponseBodyAddress,
                        currentAddress = address,
                    )
                },
            )
        }
            // A cancellation must not be swallowed: rethrow it if the coroutine is no longer active.
            .onFailure { e -> if (e is CancellationException) coroutineContext.ensureActive() }
            .onFailure { e ->
                if (e is CancellationException) coroutineContext.ensureActive()
                // Reached when the coroutine is still active, including for a
                // CancellationException that did not come from its own cancellation; the list then
                // becomes null.
                Logger.e(e, "Could not map from address response model to recommended address model.")
            }
            .onFailure { e -> if (e is CancellationException) coroutineContext.ensureActive() }
            .getOrNull()
    }

    /**
     * Input pairing the raw response with the current postal address that is handed to every
     * suggestion's mapping.
     */
    data class AddressValidationResponseBodyAndAddressPostal(
        val addressValidationResponseBody: AddressValidationResponseBody,
        val currentAddress: Address.Postal,
    )
}
