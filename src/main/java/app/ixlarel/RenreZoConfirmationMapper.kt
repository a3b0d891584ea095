/*
 * Maps a country code and a failure to an error UI state for the confirmation screen.
 * Incorrect-information and not-found failures carry a string resource holding the customer
 * service number for that country. A connection error maps to Connection, and any other throwable
 * maps to Unknown.
 */
package app.ixlarel

import app.resource.StringResource
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.RenreZoError
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState.Error.Connection
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState.Error.IncorrectInformationSent
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState.Error.NotFound
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState.Error.Unknown
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.CoroutineDispatcher

class RenreZoConfirmationMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<
        RenreZoConfirmationMapper.CountryCodeAndThrowable,
        RenreZoConfirmationUiState.Error,
    >(defaultDispatcher) {

    /**
     * The country is looked up only in the first two branches, so an unsupported country code
     * makes mapItem throw only for those failures. Connection and unknown failures map without it.
     */
    override suspend fun mapItem(input: CountryCodeAndThrowable): RenreZoConfirmationUiState.Error {
        val (countryCode, throwable) = input

        return when (throwable) {
            is RenreZoError.IncorrectInformationSent -> {
                IncorrectInformationSent(StringResource(countryCode.value.customerServiceNumberFor()))
            }

            is RenreZoError.Confirmation.NoRenreZoWithGivenId -> {
                NotFound(StringResource(countryCode.value.customerServiceNumberFor()))
            }

            is Error.Connection -> Connection

            else -> Unknown
        }
    }

    /**
     * Maps a raw country value to the dial pad resource id of its country configuration. DEFAULT
     * shares Germany's number, so a default code yields the same resource as a German one. Any
     * other value throws IllegalArgumentException.
     */
    private fun String.customerServiceNumberFor(): Int =
        when (this) {
            CountryCodeRawValue.GERMANY.value, CountryCodeRawValue.DEFAULT.value -> {
                CountryUiConfiguration.GERMANY.customerServiceDialPad.value
            }

            CountryCodeRawValue.AUSTRIA.value -> {
                CountryUiConfiguration.AUSTRIA.customerServiceDialPad.value
            }

            CountryCodeRawValue.SWITZERLAND.value -> {
                CountryUiConfiguration.SWITZERLAND.customerServiceDialPad.value
            }

            else -> throw IllegalArgumentException("Could not get customer service number for $this country.")
        }

    /**
     * Bundles both inputs so that mapItem takes a single value.
     */
    data class CountryCodeAndThrowable(
        val countryCode: CountryCode,
        val throwable: Throwable,
    )
}
