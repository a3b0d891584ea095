/*
 * Builds a ValidatedAddress from a validation-service suggestion paired with the user's current
 * postal address. mapItem takes fields from the suggestion and falls back to the current address
 * for some of them, and it reads four verification-status strings as "was corrected" flags. Those
 * flags come from toIsCorrected, which hands each status to the injected VerificationStatusMapper.
 * The dispatcher is only passed on to BaseMapper.
 */
package de.galronia.app.data.address.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.address.model.AddressValidationResponseBody
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.ValidatedAddress
import app.mapper3.DefaultDispatcher
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.address.mapper.VerificationStatusMapper

class AddressValidationResponseBodyAddressToValidatedAddressMapper(
    private val addressVerificationStatusToBooleanMapper: VerificationStatusMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<AddressValidationResponseBodyAddressToValidatedAddressMapper.AddressValidationResponseBodyAddressAndAddressPostal, ValidatedAddress>(
    defaultDispatcher,
) {

    override suspend fun mapItem(item: AddressValidationResponseBodyAddressAndAddressPostal): ValidatedAddress {
        with(item) {
            // Salutation falls back only on null, so an empty suggested salutation is kept, unlike
            // the orIfBlank fields below.
            val salutation = suggestedAddress.salutation ?: currentAddress.salutation
            // For example, a suggested first name of " " with a current first name of "Anna"
            // yields "Anna".
            val firstName = suggestedAddress.firstName.orIfBlank(currentAddress.firstName)
            val lastName = suggestedAddress.lastName.orIfBlank(currentAddress.lastName)
            // Street name, zip code and city have no fallback, so whatever the suggestion holds,
            // null or blank included, is passed on.
            val streetName = suggestedAddress.streetName
            val streetNumber = suggestedAddress.streetNumber.orIfBlank(currentAddress.streetNumber)
            val zipCode = suggestedAddress.zipCode
            val cityName = suggestedAddress.city
            val country = suggestedAddress.countryCode.orIfBlank(currentAddress.countryCode)

            // Each flag is computed on its own, so a failing status only sets its own flag to
            // false.
            val streetNameWasCorrected = suggestedAddress.streetVerificationStatus.toIsCorrected()
            val cityWasCorrected = suggestedAddress.cityVerificationStatus.toIsCorrected()
            val streetNumberWasCorrected = suggestedAddress.houseNumberVerificationStatus.toIsCorrected()
            val zipCodeVerificationStatusWasCorrected = suggestedAddress.zipCodeVerificationStatus.toIsCorrected()

            return ValidatedAddress(
                salutation = salutation,
                firstName = firstName,
                lastName = lastName,
                zipCode = zipCode,
                city = cityName,
                streetName = streetName,
                countryCode = country,
                streetNumber = streetNumber,
                isStreetNameCorrected = streetNameWasCorrected,
                isCityCorrected = cityWasCorrected,
                isStreetNumberCorrected = streetNumberWasCorrected,
                isZipCodeCorrected = zipCodeVerificationStatusWasCorrected,
            )
        }
    }

    // Mapping failures are logged and treated as "not corrected"; a cancellation only
    // propagates when the surrounding coroutine is no longer active.
    private suspend fun String?.toIsCorrected(): Boolean {
        val verificationStatus = this
        // A missing status counts as not corrected and the status mapper is not called.
        return if (verificationStatus == null) {
            false
        } else {
            val result = try {
                Result.success(addressVerificationStatusToBooleanMapper.map(verificationStatus))
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
            // A failure is logged here and then turned into false below; a successful result skips
            // both steps.
            result.exceptionOrNull()?.let { e ->
                if (e is CancellationException) coroutineContext.ensureActive()
                Logger.e(e, "There was an error with mapping AddressVerificationStatus")
            }
            result.getOrElse { e ->
                if (e is CancellationException) coroutineContext.ensureActive()
                false
            }
        }
    }

    /**
     * Bundles both inputs into the single item type BaseMapper maps.
     */
    data class AddressValidationResponseBodyAddressAndAddressPostal(
        val suggestedAddress: AddressValidationResponseBody.Address,
        val currentAddress: Address.Postal,
    )

    companion object {
        /**
         * Treats null, empty and whitespace-only values alike, so "" or "  " yields the
         * alternative and any other text is returned unchanged.
         */
        private fun String?.orIfBlank(alternative: String) = if (isNullOrBlank()) alternative else this
    }
}
