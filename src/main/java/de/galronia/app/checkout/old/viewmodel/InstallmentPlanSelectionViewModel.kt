/*
 * Turns a stream of order-summary statuses into installment-plan selection UI states and updates
 * them when the user picks an installment count. resolveStatus overrides the
 * CheckoutStateViewModel hook: loading and error statuses map straight to states, and success goes
 * through a mapper that combines the order summary with the optional preselected installment.
 * onInstallmentPlanSelected reads the order summary again from orderSummaryFlow and builds a
 * summary for the chosen plan. It then rewrites the current Complete state so that only that plan
 * is marked selected. Each step wraps failures in Result, logs them and ends in the Unknown error
 * state, while ensureActive keeps cancellation from being swallowed.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.old.mapper.InstallmentPlanSelectionCompleteUiStateMapper
import de.galronia.app.checkout.old.mapper.InstallmentSummaryMapper
import de.galronia.app.checkout.model.InstallmentPlanSelectionUiState
import de.galronia.app.checkout.model.InstallmentPlanUiModel
import de.galronia.app.checkout.old.model.InstallmentSummaryUiModel
import de.galronia.app.domain.OperationStatus
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error
import extensions.installmentPlans
import flows.takeFirstFromFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger
import shared.InjectableViewModel
import shared.InstallmentSelection
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

@InjectableViewModel
class InstallmentPlanSelectionViewModel(
    override val orderSummaryFlow: Flow<OperationStatus<OrderSummary>>,
    private val installmentSelection: InstallmentSelection?,
    private val orderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper: InstallmentPlanSelectionCompleteUiStateMapper,
    private val installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper: InstallmentSummaryMapper,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : CheckoutStateViewModel<InstallmentPlanSelectionUiState>(mainDispatcher, defaultDispatcher) {

    /**
     * Only a Connection error gets its own state. Every other error, and any failure while
     * handling a success, becomes Unknown.
     */
    override suspend fun resolveStatus(operationResult: OperationStatus<OrderSummary>): InstallmentPlanSelectionUiState {
        return when (operationResult) {
            is OperationStatus.Loading -> InstallmentPlanSelectionUiState.Loading
            is OperationStatus.Error -> {
                val error = operationResult.error
                if (error is Error.Connection) {
                    InstallmentPlanSelectionUiState.Error.WithResourceId.Connection
                } else {
                    InstallmentPlanSelectionUiState.Error.WithResourceId.Unknown
                }
            }
            is OperationStatus.Success -> resolveSuccessStatus(operationResult)
        }
    }

    /**
     * The selection is applied only when the current state is Complete, so a choice made while
     * loading or in an error state is dropped. If the summary cannot be built, the helper has
     * already emitted the Unknown error state and this coroutine just returns.
     */
    fun onInstallmentPlanSelected(installmentCount: Int) {
        viewModelScope.launch {
            val installmentSummaryUiModel =
                getInstallmentPlanSummaryUiModelFromSelectionOrNull(installmentCount) ?: return@launch
            (stateLiveData.value as? InstallmentPlanSelectionUiState.Complete)?.let {
                // Copies each plan and sets isSelected only where its count equals the chosen one.
                // For example, plans 3, 6 and 12 with a choice of 6 give false, true, false.
                val newInstallmentPlans =
                    it.installmentPlanUiModels.map { installmentPlanLabelUiModels ->
                        InstallmentPlanUiModel(
                            installmentCount = installmentPlanLabelUiModels.installmentCount,
                            uiLabel = installmentPlanLabelUiModels.uiLabel,
                            isSelected = installmentPlanLabelUiModels.installmentCount == installmentCount
                        )
                    }

                // Replaces the whole Complete state in one assignment, so the selection flags and
                // the summary always change together.
                stateLiveData.value =
                    InstallmentPlanSelectionUiState.Complete(
                        installmentPlanUiModels = newInstallmentPlans,
                        installmentsSummary = installmentSummaryUiModel
                    )
            }
        }
    }

    /**
     * Converts a Success status into a Complete state. A null payload, a null mapper result or a
     * thrown error is logged and yields the Unknown error state instead of propagating.
     */
    private suspend fun resolveSuccessStatus(operationResult: OperationStatus.Success<OrderSummary>): InstallmentPlanSelectionUiState {
        // Failures are wrapped in a Result; a cancellation is rethrown if the coroutine is no longer active.
        val orderSummaryResult: Result<OrderSummary> = try {
            Result.success(
                operationResult.data
                    ?: throw IllegalArgumentException("The order summary is null in operation status success")
            )
        } catch (throwable: Throwable) {
            // ensureActive throws when the coroutine has been cancelled, so cancellation escapes
            // instead of being stored as a failure. If the coroutine is still active, the
            // CancellationException stays an ordinary failure.
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        val completeStateResult: Result<InstallmentPlanSelectionUiState.Complete> =
            if (orderSummaryResult.isFailure) {
                val throwable = orderSummaryResult.exceptionOrNull()
                if (throwable is CancellationException) coroutineContext.ensureActive()
                // The isFailure check guarantees a throwable is present, so the
                // IllegalStateException fallback only satisfies the non-null type.
                Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    // requireNotNull turns a null mapper result into IllegalArgumentException, so
                    // a null takes the same logging and Unknown path as a thrown error.
                    Result.success(
                        requireNotNull(toInstallmentPlanSelectionCompleteState(orderSummaryResult.getOrThrow()))
                    )
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) coroutineContext.ensureActive()
                    Result.failure(throwable)
                }
            }
        completeStateResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger.e(
                throwable,
                "Could not resolve $operationResult to ${InstallmentPlanSelectionUiState.Complete::class.simpleName}"
            )
        }
        return completeStateResult.getOrElse { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            InstallmentPlanSelectionUiState.Error.WithResourceId.Unknown
        }
    }

    /**
     * Passes the order summary and the optional installmentSelection to the mapper. A failure is
     * logged as a message without the throwable and then rethrown, so resolveSuccessStatus catches
     * it, logs it with the stack trace and picks the state.
     */
    private suspend fun toInstallmentPlanSelectionCompleteState(orderSummary: OrderSummary): InstallmentPlanSelectionUiState.Complete? {
        val result: Result<InstallmentPlanSelectionUiState.Complete?> = try {
            Result.success(
                orderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper.map(
                    InstallmentPlanSelectionCompleteUiStateMapper.OrderSummaryAndSelectedInstallmentPlan(
                        orderSummary,
                        installmentSelection
                    )
                )
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger.logMessage(
                "Could not map from ${OrderSummary::class.simpleName} to ${InstallmentPlanSelectionUiState.Complete::class.simpleName}"
            )
        }
        return result.getOrElse { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            throw throwable
        }
    }

    /**
     * Re-reads the order summary and maps the chosen plan into a summary. On any failure it logs,
     * emits the Unknown error state and returns null, so the caller needs only a null check.
     */
    private suspend fun getInstallmentPlanSummaryUiModelFromSelectionOrNull(
        installmentCount: Int
    ): InstallmentSummaryUiModel? {
        val orderSummaryResult: Result<OrderSummary> = try {
            Result.success(getLastOrderSummaryOrThrow())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        val installmentSummaryResult: Result<InstallmentSummaryUiModel> =
            if (orderSummaryResult.isFailure) {
                val throwable = orderSummaryResult.exceptionOrNull()
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    Result.success(
                        createNewInstallmentsSummaryUiModelWith(orderSummaryResult.getOrThrow(), installmentCount)
                    )
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) coroutineContext.ensureActive()
                    Result.failure(throwable)
                }
            }
        installmentSummaryResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger.e(throwable, "There was an error creating ${InstallmentSummaryUiModel::class.simpleName}")
            // The error state replaces the screen before null is returned, so the user does not
            // stay on a stale selection.
            emitState(InstallmentPlanSelectionUiState.Error.WithResourceId.Unknown)
        }
        return installmentSummaryResult.getOrElse { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            null
        }
    }

    /**
     * Casts whatever status takeFirstFromFlow returns to Success. If that status is Loading or
     * Error, the cast throws ClassCastException, and null data throws IllegalArgumentException.
     * The caller's catch handles both.
     */
    private suspend fun getLastOrderSummaryOrThrow(): OrderSummary =
        (orderSummaryFlow.takeFirstFromFlow() as OperationStatus.Success<OrderSummary?>).data
            ?: throw IllegalArgumentException(
                "${OrderSummary::class.simpleName} is null in operation status success"
            )

    private suspend fun createNewInstallmentsSummaryUiModelWith(
        orderSummary: OrderSummary,
        installmentCount: Int
    ): InstallmentSummaryUiModel {
        // first throws NoSuchElementException when no plan has the requested count, for example 24
        // when only 3, 6 and 12 exist. This line is outside the try below, so the exception
        // reaches getInstallmentPlanSummaryUiModelFromSelectionOrNull unlogged here.
        val installmentPlan = orderSummary.installmentPlans.first { it.count == installmentCount }
        val result: Result<InstallmentSummaryUiModel> = try {
            Result.success(
                installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper.map(
                    InstallmentSummaryMapper.InstallmentPlanAndCurrencyCode(installmentPlan, orderSummary.currencyCode)
                )
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            // Logs the plan and currency code that failed. The rethrow below then hands the error
            // to the caller, which logs it again and emits the error state.
            Logger.logThrowable(
                throwable,
                "Could not map form $installmentPlan and ${orderSummary.currencyCode} to ${InstallmentSummaryUiModel::class.simpleName}"
            )
        }
        return result.getOrElse { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            throw throwable
        }
    }

}
