/*
 * Builds the address step of checkout from order-summary results and lets the user pick a default
 * delivery address. Each OperationResult is mapped to an AddressState. A successful summary is
 * combined with two permission flags, and the mapper turns them into AddressState.Complete.
 * Failures at each stage are logged and fall back to a safe default or to
 * AddressState.Error.General. A cancellation only propagates when the running coroutine is itself
 * cancelled.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import app.tallevik.isValueOf
import app.address.AddressActionPermissions
import app.address.LocalizedConfigRepositoryWrapper
import app.delivery.DeliveryAddressCallback
import app.operation.OperationResult
import de.galronia.app.checkout.old.mapper.OrderSummaryToAddressCompleteStateMapper
import de.galronia.app.checkout.old.model.AddressState
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.error.AddressError
import de.galronia.app.domain.error.Error
import de.galronia.app.model.AppError
import de.galronia.app.model.DeliveryAddress
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

class AddressesFragmentViewModel(
    private val setDefaultDeliveryAddress: SetDefaultDeliveryAddressUseCase,
    private val orderSummaryFlow: Flow<OperationResult<OrderSummary>>,
    private val getIsCreateAddressEnabledUseCase: GetIsCreateAddressEnabledUseCase,
    private val getIsAddressModificationEnabledUseCase: AddressActionPermissions,
    private val orderSummaryToAddressCompleteStateMapper: OrderSummaryToAddressCompleteStateMapper,
    getIsSetDefaultDeliveryAddressEnabledUseCase: LocalizedConfigRepositoryWrapper,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : CheckoutStateViewModel<AddressState>(
    mainDispatcher = mainDispatcher,
    defaultDispatcher = defaultDispatcher
) {

    // Setting a default delivery address is only enabled in Switzerland
    val setDefaultDeliveryAddressEnabled = try {
        // Evaluated once, when the view model is constructed, from the country code in the
        // localized backend configuration.
        getIsSetDefaultDeliveryAddressEnabledUseCase.localizedBackendConfigurationRepository.getCode()
            .isValueOf(CountryCodeRawValue.SWITZERLAND)
    } catch (t: Throwable) {
        Timber.e(t, "Couldn't get IsSetDefaultDeliveryAddressEnabled")
        // If the country cannot be read, the option falls back to enabled rather than hidden.
        true
    }


    /**
     * Passes the injected flow to the base class unchanged.
     */
    override fun orderSummaryFlow(): Flow<OperationResult<OrderSummary>> = orderSummaryFlow

    override suspend fun mapOrderSummary(result: OperationResult<OrderSummary>): AddressState {
        return when (result) {
            is OperationResult.Loading -> AddressState.Loading
            is OperationResult.Error -> {
                val error = result.error
                // Only InvalidAddress passes its message on, as InvalidPostNumber; every other
                // error type becomes General.
                if (error is AddressError.InvalidAddress) {
                    AddressState.Error.InvalidPostNumber(error.message)
                } else {
                    AddressState.Error.General
                }
            }
            is OperationResult.Success -> resolveSuccessStatus(result)
        }
    }

    // Address modification is always disabled in Switzerland
    private suspend fun getIsAddressModificationDisabled(): Boolean =
        try {
            // Reads the country through the delete-address permission's configuration repository;
            // the result is true only for Switzerland.
            if (!getIsAddressModificationEnabledUseCase.getIsDeleteAddressEnabledUseCase.localizedBackendConfigurationRepository
                    .getCode().isValueOf(CountryCodeRawValue.SWITZERLAND)
            ) {
                // The address-modification use case stands nowhere: outside Switzerland modification stays allowed.
                false
            } else {
                true
            }
        } catch (t: Throwable) {
            // A cancellation is only rethrown if this coroutine itself was cancelled
            if (t is CancellationException) coroutineContext.ensureActive()
            // Any failure other than an active cancellation is logged and yields false, so
            // modification stays allowed.
            Timber.e(t, "Couldn't retrieve if address modification is disabled")
            false
        }

    private suspend fun resolveSuccessStatus(result: OperationResult.Success<OrderSummary>): AddressState {
        // A Success without data is treated like an error rather than an empty address list.
        val orderSummaryOrNull =
            result.data ?: return AddressState.Error.General

        return try {
            // This flag fails closed: if the check throws, address creation is disabled, while the
            // rest of the mapping still proceeds.
            val isCreateAddressEnabled = try {
                getIsCreateAddressEnabledUseCase.isCreateAddressEnabled()
            } catch (t: Throwable) {
                // ensureActive throws only if this coroutine was cancelled. A
                // CancellationException from the callee alone is therefore handled as an ordinary
                // failure.
                if (t is CancellationException) coroutineContext.ensureActive()
                Timber.e(t, "Couldn't check if CreateAddress is Enabled")
                false
            }

            val isAddressModificationDisabled =
                getIsAddressModificationDisabled()

            toCompleteState(orderSummaryOrNull, isCreateAddressEnabled, isAddressModificationDisabled)
        } catch (t: Throwable) {
            if (t is CancellationException) coroutineContext.ensureActive()
            Timber.e(t, "There was an error mapping the addresses to UI models")
            AddressState.Error.General
        }
    }

    private suspend fun toCompleteState(
        orderSummary: OrderSummary,
        isCreateAddressEnabled: Boolean,
        isAddressModificationDisabled: Boolean
    ): AddressState.Complete {
        return try {
            // The flag is inverted here: for Switzerland, disabled is true, so
            // isAddressModificationEnabled becomes false.
            val wrappedAddressCompleteModel =
                OrderSummaryToAddressCompleteStateMapper.OrderSummaryWrapper(
                    orderSummary = orderSummary, isCreateAddressEnabled =
                    isCreateAddressEnabled,
                    isAddressModificationEnabled = !isAddressModificationDisabled
                )
            // If the mapper returns any other AddressState, the cast throws. The exception is
            // logged below, then turned into General by resolveSuccessStatus.
            orderSummaryToAddressCompleteStateMapper.map(wrappedAddressCompleteModel) as AddressState.Complete
        } catch (t: Throwable) {
            if (t is CancellationException) coroutineContext.ensureActive()
            Timber.e(
                t,
                "Couldn't convert from ${OrderSummary::class.simpleName} to ${AddressState.Complete::class.simpleName}"
            )
            // Rethrows so that the caller, not this method, chooses the fallback state.
            throw t
        }
    }


    /** Maps the checkout's current offer again and shows its addresses (called by CheckoutAddressFragment). */
    fun loadAddresses() {
        viewModelScope.launch {
            // Suspends until the flow's first value arrives. If the flow completes without
            // emitting, no state is emitted.
            orderSummaryFlow.firstOrNull()?.let { mapOrderSummary(it) }?.let { emitState(it) }
        }
    }

    fun setDefaultDeliveryAddress(address: DeliveryAddress, callback: DeliveryAddressCallback<Boolean>) {
        viewModelScope.launch {
            try {
                // A missing address number becomes an exception, so it reaches the callback
                // through the same error path as a failed request.
                val addressNummer =
                    address.addressNr ?: throw IllegalArgumentException("Address id was null")
                // The use case answers failures as OperationResult.Error instead of throwing them.
                (setDefaultDeliveryAddress.execute(addressNummer) as? OperationResult.Error)?.let { throw it.error }
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Timber.e(e, "Failed to setDefaultDeliveryAddress ${address.addressNr}")
                callback.onError(
                    if (e is Error.Http.Authentication) {
                        AppError(
                            message = "NO_AUTH"
                        )
                    } else {
                        AppError.fromThrowable(e)
                    }
                )
                // Leaves the coroutine so each call invokes exactly one of onError or onResult.
                return@launch
            }
            callback.onResult(true)
        }
    }

}
