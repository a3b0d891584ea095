/*
 * Drives the checkout screen where the user picks a payment method. The base class feeds each
 * order-summary emission into mapEmissionToState and passes each resulting state to
 * onStateChanged, which caches the last full list as completeState. setAsDefaultPaymentMethodWith
 * emits a SettingDefault state built from that cache right away and stores the choice in
 * selectedPaymentType, so a Loading emission that arrives meanwhile shows the same choice. It then
 * calls the use case and sends a one-shot result through stateChannel, exposed as stateFlow, apart
 * from the main state. Failures in tracking and lookups are logged and replaced by fallbacks,
 * while cancellation of the running coroutine is rethrown.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import tallevik.isNotValueOf
import countryselection.GetSelectedCountryCodeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import de.galronia.app.checkout.old.mapper.OrderSummaryToPaymentMethodCompleteMapper
import de.galronia.app.checkout.old.model.DefaultPaymentTypeSelectionResult
import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.old.model.PaymentMethodState
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackFailedCheckoutPaymentChangeUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import defaultpayment.GetIsDefaultPaymentMethodEnabledUseCase
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.operation.OperationResult

/**
 * Both dispatchers are passed straight to the base class, which also owns emitState.
 */
@HiltViewModel
class PaymentFragmentViewModel @Inject constructor(
    orderSummaryFlow: Flow<OperationResult<OrderSummary>>,
    private val orderSummaryToPaymentMethodCompleteMapper: OrderSummaryToPaymentMethodCompleteMapper,
    private val getIsDefaultPaymentMethodEnabledUseCase: GetIsDefaultPaymentMethodEnabledUseCase,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val setDefaultPaymentUseCase: SetDefaultPaymentUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackFailedCheckoutPaymentChangeUseCase: TrackFailedCheckoutPaymentChangeUseCase,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : CheckoutStateViewModel<PaymentMethodState>(
    mainDispatcher = mainDispatcher,
    defaultDispatcher = defaultDispatcher,
) {

    override val orderSummaryFlow: Flow<OperationResult<OrderSummary>> = orderSummaryFlow

    /**
     * A Success emission clears any pending selection. An Error emission is tracked first and then
     * mapped to a state by mapErrorToState.
     */
    override suspend fun mapEmissionToState(emission: OperationResult<OrderSummary>): PaymentMethodState {
        return when (emission) {
            is OperationResult.Loading -> {
                // With a pending selection, a reload keeps showing the chosen method instead of a
                // spinner. For example, if the cached list holds DIRECT_DEBIT and another type and
                // DIRECT_DEBIT was chosen, only DIRECT_DEBIT gets all three flags set.
                selectedPaymentType?.let { type ->
                    val models = completeState?.paymentMethodUiModels ?: arrayListOf()
                    val updatedModels = models.map {
                        // Flags are set on a copy of each model, so the list held in completeState
                        // keeps its old flags.
                        it.copy().apply {
                            if (type == it.paymentMethodUiResources.paymentType) {
                                // new selected payment
                                isSelected = true
                                isDefault = true
                                isTransientDefault = true
                            } else {
                                isSelected = false
                                isDefault = false
                                isTransientDefault = false
                            }
                        }
                    }
                    PaymentMethodState.FetchCompleted.SettingDefault(updatedModels)
                } ?: PaymentMethodState.Loading
            }
            is OperationResult.Success -> {
                // Clearing here means a later Loading emission shows plain Loading again.
                selectedPaymentType = null
                // Success with null data is treated as still loading.
                emission.data?.toCompletePaymentState() ?: PaymentMethodState.Loading
            }
            is OperationResult.Error -> {
                onPaymentChangedError(emission.error)
                mapErrorToState(emission.error)
            }
        }
    }

    /**
     * SettingDefault and error states never replace the cache, so a failed update can fall back to
     * the last full list.
     */
    override fun onStateChanged(newState: PaymentMethodState) {
        if (newState is PaymentMethodState.FetchCompleted.Complete)
            completeState = newState
    }

    /**
     * Channel() has no buffer by default, so this send waits until a collector of stateFlow takes
     * the value.
     */
    fun clearDefaultPaymentTypeSelectionResult() {
        viewModelScope.launch {
            stateChannel.send(DefaultPaymentTypeSelectionResult.Initial)
        }
    }

    /**
     * Tracking is best effort: a failure is only logged and never changes the screen state.
     */
    private suspend fun onPaymentChangedError(throwable: Throwable) {
        val trackingResult: Result<Unit> = try {
            trackFailedCheckoutPaymentChangeUseCase(throwable)
            Result.success(Unit)
        } catch (e: Throwable) {
            // ensureActive throws only if this coroutine has been cancelled; a
            // CancellationException from elsewhere becomes an ordinary failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        trackingResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.e(error, "Couldn't track failed checkout payment method change")
        }
    }

    /**
     * A null paymentInfoWithBankingDetails is allowed, but for DIRECT_DEBIT it turns a successful
     * call into an Invalid result.
     */
    fun setAsDefaultPaymentMethodWith(
        paymentMethodType: PaymentMethod.Type,
        paymentInfoWithBankingDetails: PaymentInfoWithBankingDetails?,
    ) {
        // This is set before anything is emitted so that a Loading emission racing with the update
        // rebuilds the same selection.
        selectedPaymentType = paymentMethodType
        val models = completeState?.paymentMethodUiModels ?: arrayListOf()

        val updatedModels = models.map {
            // As in the Loading branch, entries that are not chosen lose all three flags.
            if (paymentMethodType == it.paymentMethodUiResources.paymentType)
                it.copy(isSelected = true, isDefault = true, isTransientDefault = true)
            else
                it.copy(isSelected = false, isDefault = false, isTransientDefault = false)
        }
        // The new selection is shown before the use case runs; a failure later restores the cached
        // list or shows an error.
        emitState(PaymentMethodState.FetchCompleted.SettingDefault(updatedModels))

        viewModelScope.launch {
            val setDefaultResult: Result<Unit> = try {
                setDefaultPaymentUseCase(paymentMethodType = paymentMethodType)
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
            // For example, DIRECT_DEBIT with null banking details gives Invalid even though the
            // default was stored. Any other type, or DIRECT_DEBIT with details, gives Success
            // carrying both arguments.
            val selectionResult: Result<DefaultPaymentTypeSelectionResult> = if (setDefaultResult.isSuccess) {
                // direct debit cannot be used without banking details
                if (paymentMethodType == PaymentMethod.Type.DIRECT_DEBIT && paymentInfoWithBankingDetails == null) {
                    Result.success(DefaultPaymentTypeSelectionResult.Invalid)
                } else {
                    Result.success(DefaultPaymentTypeSelectionResult.Success(paymentMethodType, paymentInfoWithBankingDetails))
                }
            } else {
                val error = setDefaultResult.exceptionOrNull()
                if (error is CancellationException) coroutineContext.ensureActive()
                // A failed Result always carries its exception, so this fallback only guards the
                // nullable type.
                Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
            }
            selectionResult.exceptionOrNull()?.let { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger.e(error, "Couldn't set default Payment Method to $paymentMethodType")
                // The pending selection is dropped so later Loading emissions no longer show the
                // failed choice.
                selectedPaymentType = null
                var errorState = mapErrorToState(error)
                // Connection and unknown errors both map to GeneralError. They become a failure
                // state that keeps the last cached list, while the specific checkout errors are
                // shown as they are.
                if (errorState is PaymentMethodState.Error.GeneralError) {
                    errorState = PaymentMethodState.FetchCompleted.UpdateDefaultPaymentMethodFailure(completeState?.paymentMethodUiModels ?: arrayListOf())
                }
                emitState(errorState)
            }
            // Any failure is reported to the collector as Error after the state has been updated
            // above.
            val result = selectionResult.getOrElse { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                DefaultPaymentTypeSelectionResult.Error
            }
            stateChannel.send(result)
        }
    }

    /**
     * Collects two flags with fallbacks and hands them, with the summary, to the mapper. Neither
     * lookup can make this method fail apart from cancellation.
     */
    private suspend fun OrderSummary.toCompletePaymentState(): PaymentMethodState {
        val isDefaultPaymentMethodEnabledResult: Result<Boolean> = try {
            // The use case result is passed to isNotValueOf with SWITZERLAND, and the Boolean that
            // returns becomes the flag.
            Result.success(getIsDefaultPaymentMethodEnabledUseCase().isNotValueOf(CountryCodeRawValue.SWITZERLAND))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        isDefaultPaymentMethodEnabledResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.e(error, "Couldn't get isDefaultPaymentMethodEnabled")
        }
        val isDefaultPaymentMethodEnabled = isDefaultPaymentMethodEnabledResult.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            // If the lookup throws, default-payment selection is treated as disabled.
            false
        }

        val countryCodeResult: Result<CountryCode> = try {
            Result.success(CountryCode(getSelectedCountryCodeUseCase()))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val isSwitzerlandSelectedResult: Result<Boolean> = if (countryCodeResult.isSuccess) {
            try {
                // Raw country values are compared, not the CountryCode objects themselves.
                Result.success(countryCodeResult.getOrThrow().value == CountryCodeRawValue.SWITZERLAND.value)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = countryCodeResult.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            // This branch turns a failed country lookup into a failed Switzerland check, which
            // then falls back to false.
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }
        isSwitzerlandSelectedResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.e(error, "Couldn't get isSwitzerlandSelected")
        }
        val isSwitzerlandSelected = isSwitzerlandSelectedResult.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            false
        }

        // this@toCompletePaymentState names the OrderSummary receiver of this extension, not the
        // view model.
        val orderSummaryWrapper = OrderSummaryToPaymentMethodCompleteMapper.OrderSummaryWrapper(
            orderSummary = this@toCompletePaymentState,
            isDefaultPaymentSelectionEnabled = isDefaultPaymentMethodEnabled,
            isSwitzerlandSelected = isSwitzerlandSelected,
        )

        return orderSummaryToPaymentMethodCompleteMapper.map(orderSummaryWrapper)
    }

    /**
     * Connection errors keep their own type inside GeneralError. Any throwable not listed is
     * wrapped in Error.Unknown with its message and cause.
     */
    private fun mapErrorToState(error: Throwable): PaymentMethodState {
        return when (error) {
            is Error.Connection -> PaymentMethodState.Error.GeneralError(Error.Connection)
            is Error.Checkout.InstallmentsPaymentMethodNotAllowedForOrder -> PaymentMethodState.Error.InstallmentsPaymentMethodNotAllowedForOrder
            is Error.Checkout.DirectDebitPaymentMethodWithoutBankingDetails -> PaymentMethodState.Error.DirectDebitPaymentMethodWithoutBankingDetails
            is Error.Checkout.InvalidPaymentMethodForOrder -> PaymentMethodState.Error.InvalidPaymentMethodForOrder
            else -> PaymentMethodState.Error.GeneralError(Error.Unknown(error.message, error))
        }
    }

    /**
     * Runs on viewModelScope, so the call is dropped if the view model is cleared first. A
     * tracking failure is only logged.
     */
    fun trackScreen() {
        viewModelScope.launch {
            val trackingResult: Result<Unit> = try {
                trackScreenUseCase(
                    screen = Screen.MyPaymentTypes,
                )
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
            trackingResult.exceptionOrNull()?.let { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger.e(error, "Couldn't track screen ${Screen.MyPaymentTypes}")
            }
        }
    }

    /**
     * Both fields are public and mutable; the methods above read and write them from coroutines on
     * viewModelScope and from the base class hooks.
     */
    var completeState: PaymentMethodState.FetchCompleted.Complete? = null
    var selectedPaymentType: PaymentMethod.Type? = null
    /**
     * This carries only the outcome of default-payment selection, separate from the
     * PaymentMethodState stream.
     */
    private val stateChannel = Channel<DefaultPaymentTypeSelectionResult>()
    val stateFlow = stateChannel.receiveAsFlow()
}
