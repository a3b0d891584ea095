/*
 * Turns a stream of order-summary resources into address-screen states, and lets the screen set a
 * default delivery address. toState maps Loading and Error resources directly and sends success
 * through resolveSuccessStatus, which reads two feature flags and then calls the mapper. Each flag
 * lookup is wrapped in runCatching, so a throwing lookup is logged and replaced by a fallback
 * value. A failed mapping becomes the General error state. setDefaultDeliveryAddress runs in
 * viewModelScope and reports its outcome only through the optional callback.
 */
package de.galronia.app.checkout.viewmodel

import resource.Resource
import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.mapper.OrderSummaryToAddressCompleteStateMapper
import de.galronia.app.checkout.model.AddressState
import de.galronia.app.domain.address.usecase.CreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.error.AddressError
import de.galronia.app.domain.error.Error
import de.galronia.app.model.AppError
import de.galronia.app.model.DeliveryAddress
import usecase.AddressModificationEnabledUseCase
import usecase.IsSetDefaultDeliveryAddressEnabledUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logging
import callback.SuccessErrorCallback

class AddressesFragmentViewModel(
    val setDefaultDeliveryAddress: SetDefaultDeliveryAddressUseCase,
    override val orderSummaryFlow: Flow<Resource<OrderSummary>>,
    private val getIsCreateAddressEnabledUseCase: CreateAddressEnabledUseCase,
    private val getIsAddressModificationEnabledUseCase: AddressModificationEnabledUseCase,
    private val orderSummaryToAddressCompleteStateMapper: OrderSummaryToAddressCompleteStateMapper,
    getIsSetDefaultDeliveryAddressEnabledUseCase: IsSetDefaultDeliveryAddressEnabledUseCase,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : CheckoutStateViewModel<AddressState>(mainDispatcher, defaultDispatcher) {

    /**
     * Evaluated once, when the view model is constructed, for the Switzerland country code; if the
     * use case throws, the error is logged and the value falls back to true.
     */
    val isSetDefaultDeliveryAddressEnabled =
        runCatching {
            getIsSetDefaultDeliveryAddressEnabledUseCase(CountryCodeRawValue.SWITZERLAND)
        }.onFailure {
            Logging.e(it, "Couldn't get IsSetDefaultDeliveryAddressEnabled")
        }.getOrDefault(true)

    override suspend fun toState(resource: Resource<OrderSummary>): AddressState =
        when (resource) {
            is Resource.Loading ->
                AddressState.Loading

            is Resource.Error -> {
                // Only AddressError.InvalidAddress keeps detail, carrying its post number into the
                // state; any other throwable becomes the General error.
                when (val error = resource.throwable) {
                    is AddressError.InvalidAddress ->
                        AddressState.Error.InvalidPostNumber(error.postNumber)
                    else -> AddressState.Error.General
                }
            }

            is Resource.BankAccountUiState ->
                resolveSuccessStatus(resource)
        }

    private suspend fun resolveSuccessStatus(resource: Resource.BankAccountUiState<OrderSummary>): AddressState {
        // A success resource with null data is shown as the General error, not as an empty list.
        val data = resource.data ?: return AddressState.Error.General
        // If the lookup throws, creation is treated as disabled (false).
        val createAddressEnabled =
            runCatching { getIsCreateAddressEnabledUseCase() }
                .onFailure { Logging.e(it, "Couldn't check if CreateAddress is Enabled")}
                .getOrDefault(false)
        val isAddressModificationDisabled = getIsAddressModificationDisabled()
        return runCatching { data.toCompleteState(createAddressEnabled, isAddressModificationDisabled) }
            .onFailure { Logging.e(it, "There was an error mapping the addresses to UI models") }
            .getOrDefault(AddressState.Error.General)
    }

    private suspend fun getIsAddressModificationDisabled() =
        runCatching {
            // If the Switzerland flag reports modification as not enabled, the result comes from
            // getAddressModificationDisabledStatus; otherwise the result is true. A thrown
            // exception anywhere here yields false.
            if (!getIsAddressModificationEnabledUseCase.getIsAddressModificationEnabled(CountryCodeRawValue.SWITZERLAND)) {
                getIsAddressModificationEnabledUseCase.getAddressModificationDisabledStatus()
            } else true
        }
            .onFailure { Logging.e(it, "Couldn't retrieve if address modification is disabled") }
            .getOrDefault(false)

    /**
     * Logs a mapper failure and rethrows it, so the runCatching in resolveSuccessStatus catches it
     * again and returns the General error.
     */
    private suspend fun OrderSummary.toCompleteState(
        createAddressEnabled: Boolean,
        addressModificationDisabled: Boolean
    ) : AddressState.Complete = runCatching{
            orderSummaryToAddressCompleteStateMapper.map(
                OrderSummaryToAddressCompleteStateMapper.AddressMappedEntity(
                    this,
                    createAddressEnabled,
                    addressModificationDisabled
                )
            )
        }.onFailure {
            Logging.e(
                it,
                "Couldn't convert from ${OrderSummary::class.simpleName} to ${AddressState.Complete::class.simpleName}"
            )
        }.getOrThrow()


    /**
     * The Boolean in the callback is never read from the use case; success is reported as true.
     */
    fun setDefaultDeliveryAddress(
        address: DeliveryAddress,
        callback: SuccessErrorCallback<Boolean>?
    ) {
        viewModelScope.launch {
            runCatching {
                // With one argument, this call resolves to the constructor property's invoke, not
                // to this two-parameter method. A null addressNr throws inside runCatching, so it
                // reaches onFailure like any use-case error.
                setDefaultDeliveryAddress(
                    address.addressNr
                        ?: throw IllegalArgumentException("Address id was null")
                )
            }.onFailure {
                Logging.e(
                    it,
                    "Failed to setDefaultDeliveryAddress ${address.addressNr}"
                )
                // Authentication HTTP errors get the fixed code "NO_AUTH"; every other failure is
                // converted with AppError.fromThrowable.
                callback?.onError(
                    when (it) {
                        is Error.Http.Authentication ->
                            AppError(errorCode = "NO_AUTH")

                        else -> AppError.fromThrowable(it)
                    }
                )
            }.onSuccess {
                callback?.onSuccess(true)
            }
        }
    }
}
