/*
 * Turns an optional Address into a UserInformationUiModel made of a title, a name line and a
 * multi-line address text. map picks a branch by subtype, and the two toUserInformationUiModel
 * overloads build the text, looking up the country name through CountryUiConfiguration. The
 * mutable invoiceAddressMode flag is state shared by the null, postal and packstation paths. It
 * picks the title and makes null or packstation input fail with IllegalArgumentException, so it
 * must be set before mapping. Every catch passes a CancellationException to ensureActive, so a
 * cancelled coroutine surfaces its cancellation instead of it being logged as a mapping error.
 */
package de.galronia.app.checkout.old.mapper

import android.content.Context
import de.galronia.app.R
import de.galronia.app.checkout.old.model.UserInformationUiModel
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.ensureActive
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class AddressToUserInformationUiModelMapper(private val context: Context) {

    /**
     * Lazy, so the string is only looked up on first use; used outside invoice mode and for the
     * no-address placeholder.
     */
    private val defaultTitle by lazy { context.getString(R.string.home_screen) }
    /**
     * Title used by both overloads when invoiceAddressMode is true.
     */
    private val alternativeTitle by lazy { context.getString(R.string.invoice_address) }

    // When set, the mapped address is an invoice address, which must be present and must not be a packstation
    public var invoiceAddressMode: Boolean = true

    /**
     * Any throwable from a branch, including a failed require, is logged and then rethrown
     * unchanged by getOrThrow, so callers see the original exception type.
     */
    public suspend fun map(address: Address?): UserInformationUiModel {
        return runCatching {
            when (address) {
                is Address.Postal -> toUserInformationUiModel(address)
                is Address.PackStation -> toUserInformationUiModel(address)
                null -> {
                    require(!invoiceAddressMode) { "InvoiceAddress cannot be null" }
                    // Outside invoice mode a missing address becomes a placeholder: a prompt in
                    // the name line and null address text.
                    UserInformationUiModel(defaultTitle, context.getString(R.string.select_address), null)
                }
                else -> {
                    // Reached for any other Address subtype.
                    throw IllegalArgumentException("Unsupported type: ${AddressToUserInformationUiModelMapper::class.simpleName}")
                }
            }
        }.onFailure {
            // A cancelled coroutine rethrows here instead of logging the cancellation as a mapping error
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "There was an error mapping the payment method")
        }.getOrThrow()
    }

    /**
     * Only accepted outside invoice mode; the require throws before any lookup or formatting, and
     * that failure is logged only by map.
     */
    public suspend fun toUserInformationUiModel(station: Address.PackStation): UserInformationUiModel {
        require(!invoiceAddressMode) { "InvoiceAddress cannot be a packstation" }
        val title = if (invoiceAddressMode) alternativeTitle else defaultTitle
        val streetLine = "${station.firstName} ${station.lastName}"
        // The lookup is wrapped in a Result so that its failure can be logged before it is
        // rethrown.
        val configurationResult: Result<CountryUiConfiguration> = try {
            Result.success(CountryUiConfiguration.fromCountryCode(CountryCode(station.countryCode)))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        // Example: packstation number 123, zip 10115 and city Berlin give "<packstation label>:
        // 123\n10115 Berlin\n<country name>".
        val cityResult: Result<String> = if (configurationResult.isSuccess) {
            val countryUiConfiguration = configurationResult.getOrThrow()
            Result.success(
                "%s%s%s".format(
                    "%s: %s\n".format(context.getString(R.string.packstation), station.packStationNumber),
                    "%s %s\n".format(station.zipCode, station.city),
                    context.getString(countryUiConfiguration.countryNameResId)
                )
            )
        } else {
            val throwable = configurationResult.exceptionOrNull()
            if (throwable is CancellationException) coroutineContext.ensureActive()
            // A failed Result always holds an exception, so the fallback only satisfies the
            // non-null type.
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        }
        // Logged here and rethrown, so when called through map the same failure is logged twice.
        val city = cityResult.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Couldn't map address")
        }.getOrThrow()
        return UserInformationUiModel(title, streetLine, city)
    }

    /**
     * Accepted in either mode; the text has the same three-line shape as the packstation one, but
     * starts with street and number.
     */
    public suspend fun toUserInformationUiModel(postal: Address.Postal): UserInformationUiModel {
        val title = if (invoiceAddressMode) alternativeTitle else defaultTitle
        val streetLine = "${postal.firstName} ${postal.lastName}"
        val configurationResult: Result<CountryUiConfiguration> = try {
            Result.success(CountryUiConfiguration.fromCountryCode(CountryCode(postal.countryCode)))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        val cityResult: Result<String> = if (configurationResult.isSuccess) {
            val countryUiConfiguration = configurationResult.getOrThrow()
            // Example: street Hauptstr, number 5, zip 10115, city Berlin give "Hauptstr 5\n10115
            // Berlin\n<country name>".
            Result.success(
                "%s%s%s".format(
                    "%s %s\n".format(postal.street, postal.streetNumber),
                    "%s %s\n".format(postal.zipCode, postal.city),
                    context.getString(countryUiConfiguration.countryNameResId)
                )
            )
        } else {
            val throwable = configurationResult.exceptionOrNull()
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        }
        val city = cityResult.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Couldn't map address")
        }.getOrThrow()
        return UserInformationUiModel(title, streetLine, city)
    }
}
