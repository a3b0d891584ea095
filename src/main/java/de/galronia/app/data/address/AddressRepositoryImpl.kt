/*
 * Carries out address operations against an AddressApi that is fetched fresh from
 * addressServiceCreator for every call: it validates postal addresses, edits or adds invoice
 * addresses, and lists, adds, replaces, prefers or deletes delivery addresses. Most methods chain
 * their steps through Result with fold, so the first step that fails skips the rest and its
 * throwable travels to the end. At each failure point, a CancellationException is handed to
 * ensureActive, which rethrows only if this coroutine really was cancelled. Write methods and the
 * delivery list end in getOrThrowErrorPcgLogged; validation maps its own errors through toError.
 */
package de.galronia.app.data.address

import address.AddressRepository
import app.address.api.AddressApi
import app.address.mapper.AddressResponseMapper
import app.address.mapper.AddressToCreateRequestMapper
import app.address.mapper.AddressToUpdateRequestMapper
import app.address.mapper.PostalAddressToValidationBodyMapper
import auth.AccessTokenFormatter
import app.error.mapper2.ThrowableToErrorMapper
import logging.Logger
import kotlinx.datetime.LocalDate
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyToValidatedAddressesMapper
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyToValidatedAddressesMapper.AddressValidationResponseBodyAndAddressPostal
import de.galronia.app.data.address.mapper.LightAccountAddressInfoToAddLightAccountAddressRequestMapper
import de.galronia.app.data.address.mapper.LightAccountAddressInfoToAddLightAccountAddressRequestMapper.LightAccountAddressInfo
import de.galronia.app.data.utils.getOrThrowErrorPcgLogged
import de.galronia.app.domain.address.model.DeliveryAddressesAndIsCreateAllowed
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.error.Error
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Holds no state besides its collaborators; the API factory is invoked once per method, so no API
 * instance is kept between calls.
 */
internal class AddressRepositoryImpl(
    private val addressServiceCreator: () -> AddressApi,
    private val addressResponseToAddressMapper: AddressResponseMapper,
    private val addressToAddressCreateRequestMapper: AddressToCreateRequestMapper,
    private val addressToAddressUpdateRequestMapper: AddressToUpdateRequestMapper,
    private val lightAccountAddressInfoToAddLightAccountAddressRequestMapper: LightAccountAddressInfoToAddLightAccountAddressRequestMapper,
    private val addressPostalToAddressValidationRequestBodyMapper: PostalAddressToValidationBodyMapper,
    private val addressValidationResponseBodyToValidatedAddressesMapper: AddressValidationResponseBodyToValidatedAddressesMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter,
) : AddressRepository {

    /**
     * Runs three stages in order: map the postal address to a request body, call checkAddress,
     * then map the response. It returns null only when the final error maps to Error.Http.Server,
     * and throws any other mapped Error.
     */
    override suspend fun getValidatedAddresses(postal: Address.Postal): ValidatedAddresses? {
        return runCatching {
            addressPostalToAddressValidationRequestBodyMapper.map(postal)
        }.onFailure {
            // ensureActive throws only when the current job is no longer active, so a
            // CancellationException thrown while the coroutine is still running stays an ordinary
            // failure and flows on like any other throwable.
            if (it is CancellationException) coroutineContext.ensureActive()
        }.fold(
            onSuccess = { body ->
                runCatching {
                    addressServiceCreator().checkAddress(body)
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).fold(
            onSuccess = { responseBody ->
                runCatching {
                    // The response mapper receives the request's original postal address alongside
                    // the response body.
                    addressValidationResponseBodyToValidatedAddressesMapper.map(
                        AddressValidationResponseBodyAndAddressPostal(
                            responseBody,
                            postal
                        )
                    )
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).getOrElse { t ->
            if (t is CancellationException) coroutineContext.ensureActive()
            // The throwable comes from whichever stage failed first; toError never throws a
            // mapping failure of its own and falls back to Error.Unknown.
            val error = t.toError()
            // Server errors yield no result; any other error is rethrown
            when (error) {
                is Error.Http.Server -> null
                else -> throw error
            }
        }
    }

    /**
     * Maps the postal address to an update request and sends it as the invoice address. Any
     * failure from mapping or the call goes to getOrThrowErrorPcgLogged together with a lambda
     * that supplies the postal address.
     */
    override suspend fun editInvoiceAddress(token: String, postal: Address.Postal) {
        runCatching {
            addressToAddressUpdateRequestMapper.map(postal)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
        }.fold(
            onSuccess = { data ->
                runCatching {
                    // The raw token is never sent as is; accessTokenFormatter turns it into the
                    // mobileAuth value on every request.
                    addressServiceCreator().updateInvoiceAddress(
                        mobileAuth = accessTokenFormatter.format(token),
                        params = data
                    )
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).getOrThrowErrorPcgLogged(
            throwableToErrorMapper,
            { postal }
        )
    }

    /**
     * Bundles the postal address with the LocalDate source into one LightAccountAddressInfo, so a
     * single mapper builds the add-invoice-address request from both.
     */
    override suspend fun addLightAccountInvoiceAddress(token: String, postal: Address.Postal, source: LocalDate) {
        runCatching {
            // This mapper needs both values at once, so they are wrapped together instead of being
            // passed separately.
            lightAccountAddressInfoToAddLightAccountAddressRequestMapper.map(LightAccountAddressInfo(postal, source))
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
        }.fold(
            onSuccess = { data ->
                runCatching {
                    addressServiceCreator().addInvoiceAddress(
                        mobileAuth = accessTokenFormatter.format(token),
                        params = data
                    )
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).getOrThrowErrorPcgLogged(
            throwableToErrorMapper,
            { postal }
        )
    }

    /**
     * Calls the API directly with no mapping stage; runCatching runs with the API as receiver, and
     * the failure goes to getOrThrowErrorPcgLogged with the addressId as context, without a
     * cancellation check first.
     */
    override suspend fun setPreferredDeliveryAddress(token: String, addressId: String) {
        addressServiceCreator().runCatching {
            setPreferredAddress(
                mobileAuth = accessTokenFormatter.format(token),
                addressId = addressId
            )
        }.getOrThrowErrorPcgLogged(
            throwableToErrorMapper
        ) { addressId }
    }

    /**
     * Uses the create mapper and createDeliveryAddress, unlike replaceDeliveryAddress, which
     * reuses the update mapper with the upsert endpoint.
     */
    override suspend fun addDeliveryAddress(token: String, address: Address) {
        runCatching {
            addressToAddressCreateRequestMapper.map(address)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
        }.fold(
            onSuccess = { data ->
                runCatching {
                    addressServiceCreator().createDeliveryAddress(
                        mobileAuth = accessTokenFormatter.format(token),
                        createRequest = data
                    )
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).getOrThrowErrorPcgLogged(
            throwableToErrorMapper,
            { address }
        )
    }

    /**
     * Returns the result, unlike the write methods. Its context lambda supplies null because there
     * is no input besides the token.
     */
    override suspend fun getDeliveryAddressesAndIsCreateAllowed(token: String): DeliveryAddressesAndIsCreateAllowed =
        addressServiceCreator().runCatching {
            getDeliveryAddresses(
                mobileAuth = accessTokenFormatter.format(token)
            )
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
        }.fold(
            onSuccess = { response ->
                runCatching {
                    // Inside run, deliveryAddressResponses and isCreateAllowed are read from the
                    // response; each response entry is mapped by mapIterable, and the allowed flag
                    // is copied without change.
                    response.run {
                        DeliveryAddressesAndIsCreateAllowed(
                            deliveryAddresses = addressResponseToAddressMapper.mapIterable(deliveryAddressResponses),
                            isCreateAllowed = isCreateAllowed
                        )
                    }
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).getOrThrowErrorPcgLogged(throwableToErrorMapper) { null }

    /**
     * Shares addressToAddressUpdateRequestMapper with editInvoiceAddress but sends the result to
     * upsertDeliveryAddress as upsertRequest.
     */
    override suspend fun replaceDeliveryAddress(token: String, address: Address) {
        runCatching {
            addressToAddressUpdateRequestMapper.map(address)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
        }.fold(
            onSuccess = { data ->
                runCatching {
                    addressServiceCreator().upsertDeliveryAddress(
                        mobileAuth = accessTokenFormatter.format(token),
                        upsertRequest = data
                    )
                }.onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                }
            },
            onFailure = {
                if (it is CancellationException) coroutineContext.ensureActive()
                Result.failure(it)
            }
        ).getOrThrowErrorPcgLogged(
            throwableToErrorMapper,
            { address }
        )
    }

    /**
     * Has the same shape as setPreferredDeliveryAddress: no mapping step, the API as runCatching
     * receiver, and addressId as the failure context.
     */
    override suspend fun deleteDeliveryAddress(token: String, addressId: String) {
        addressServiceCreator().runCatching {
            deleteDeliveryAddress(
                mobileAuth = accessTokenFormatter.format(token),
                addressId = addressId
            )
        }.getOrThrowErrorPcgLogged(
            throwableToErrorMapper
        ) { addressId }
    }

    /**
     * Converts a throwable to the domain Error with throwableToErrorMapper. If that mapper throws,
     * the mapping failure is logged and Error.Unknown wrapping the original throwable is returned,
     * so callers always get an Error back.
     */
    private suspend fun Throwable.toError(): Error = runCatching {
        throwableToErrorMapper.map(this)
    }.onFailure {
        if (it is CancellationException) coroutineContext.ensureActive()
    }.onFailure {
        if (it is CancellationException) coroutineContext.ensureActive()
        // In this message $this is the original throwable being converted, while it is the
        // exception the mapper threw.
        Logger.e(it, "There was an error mapping $this to ${Error::class.simpleName}")
    }.getOrElse {
        if (it is CancellationException) coroutineContext.ensureActive()
        // cause is the throwable being converted, not the mapper's failure; for example, an
        // IOException whose mapping crashes becomes Error.Unknown with that IOException as cause.
        Error.Unknown(cause = this)
    }
}
