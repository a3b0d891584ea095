/*
 * Turns a stream of order-summary results into screen states for choosing an installment plan, and
 * rebuilds the state when the user picks a plan. The overrides orderSummaryFlow and toState supply
 * the result stream and the mapping of each result, where Loading, Error and Success become
 * matching UI states. A Success goes through the injected mapper together with currency. On a
 * selection, the first value of the same flow is read again to find the chosen plan and map it to
 * a summary model, and failures on either path are logged and end in the Unknown error state.
 */
package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.viewModelScope
import app.operation.OperationResult
import de.galronia.app.checkout.old.mapper.CurrencyCodeAndInstallmentPlanMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper
import de.galronia.app.checkout.model.InstallmentPlanSelectionUiState
import de.galronia.app.checkout.model.InstallmentPlanUiModel
import de.galronia.app.checkout.model.InstallmentSummaryUiModel
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payment.InstallmentCount
import timber.log.Timber

class InstallmentPlanSelectionViewModel(
    private val orderSummaries: Flow<OperationResult<OrderSummary?>>,
    private val currency: InstallmentCount?,
    private val orderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper: OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper,
    private val installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper: CurrencyCodeAndInstallmentPlanMapper,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : CheckoutStateViewModel<InstallmentPlanSelectionUiState>(mainDispatcher, defaultDispatcher) {

    override fun orderSummaryFlow(): Flow<OperationResult<OrderSummary?>> = orderSummaries

    /** The plan chosen on the screen, which its confirmation hands to the checkout. */
    val selectedInstallmentCount: Int?
        get() = (stateLiveData.value as? InstallmentPlanSelectionUiState.Complete)
            ?.installmentPlanUiModels?.firstOrNull { it.isSelected }?.installmentCount

    /**
     * Nothing changes when the current state is not Complete or when building the summary fails;
     * in the failure case the Unknown error state has already been emitted. For plans with counts
     * 3, 6 and 12 and a selection of 6, the new state keeps all three labels, marks only the
     * count-6 plan as selected, and carries the summary built for that plan.
     */
    fun onInstallmentPlanSelected(installmentCount: Int) {
        viewModelScope.launch {
            getInstallmentPlanSummaryUiModelFromSelectionOrNull(installmentCount)?.let { installmentPlanSummary ->
                when (val value = stateLiveData.value) {
                    is InstallmentPlanSelectionUiState.Complete -> {
                        InstallmentPlanSelectionUiState.Complete(
                            value.installmentPlanUiModels.map {
                                // Each model is rebuilt, copying count and label and setting
                                // isSelected from a comparison with the chosen count, so a
                                // previously chosen plan becomes deselected.
                                InstallmentPlanUiModel(
                                    installmentCount = it.installmentCount,
                                    uiLabel = it.uiLabel,
                                    isSelected = it.installmentCount == installmentCount
                                )
                            },
                            installmentPlanSummary
                        )
                    }
                    else -> null
                }?.let {
                    // This runs inside viewModelScope, which uses the main dispatcher, and setting
                    // LiveData.value must happen on the main thread.
                    stateLiveData.value = it
                }
            }
        }
    }

    private suspend fun getInstallmentPlanSummaryUiModelFromSelectionOrNull(
        installmentCount: Int
    ): InstallmentSummaryUiModel? {
        // Catches every Throwable from reading the summary, finding the plan or mapping it. A
        // failed selection therefore ends in the Unknown error state and a null result, which
        // makes the caller skip its update.
        return try {
            createNewInstallmentsSummaryUiModelWith(
                getLastOrderSummaryOrThrow(),
                installmentCount
            )
        } catch (t: Throwable) {
            Timber.e(t, "There was an error creating ${InstallmentSummaryUiModel::class.simpleName}")
            emitState(InstallmentPlanSelectionUiState.Error.WithResourceId.Unknown)
            null
        }
    }

    private suspend fun createNewInstallmentsSummaryUiModelWith(
        orderSummary: OrderSummary,
        installmentCount: Int
    ): InstallmentSummaryUiModel {
        // first throws NoSuchElementException when no plan has the chosen count, including when
        // installmentPlans is null and becomes empty; the caller's handler catches that exception.
        val installmentPlan = orderSummary
            .installmentPlans.orEmpty()
            .first { it.count == installmentCount }
        // A mapper failure is logged here and rethrown by getOrThrow, so the caller still sees it.
        return runCatching {
            installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper.map(
                CurrencyCodeAndInstallmentPlanMapper.CurrencyCodeAndInstallmentPlan(
                    installmentPlan,
                    orderSummary.currencyCode
                )
            ).installmentsSummaryUiModel
        }.onFailure {
            Timber.e(
                it,
                "Could not map form $installmentPlan and ${orderSummary.currencyCode} to ${InstallmentSummaryUiModel::class.simpleName}"
            )
        }.getOrThrow()
    }

    private suspend fun getLastOrderSummaryOrThrow(): OrderSummary {
        // The cast throws if the first value is Loading or Error, and a Success with null data
        // throws explicitly; both reach the catch in
        // getInstallmentPlanSummaryUiModelFromSelectionOrNull.
        return (orderSummaries.first() as OperationResult.Success<OrderSummary?>)
            .data
            ?: throw IllegalArgumentException("${OrderSummary::class.simpleName} is null in operation status success")
    }

    override suspend fun toState(status: OperationResult<OrderSummary?>): InstallmentPlanSelectionUiState {
        return when (status) {
            is OperationResult.Loading -> InstallmentPlanSelectionUiState.Loading
            is OperationResult.Error -> {
                // Only a connection error gets its own state; every other error maps to Unknown.
                if (status.error is Error.Connection) {
                    InstallmentPlanSelectionUiState.Error.WithResourceId.Connection
                } else {
                    InstallmentPlanSelectionUiState.Error.WithResourceId.Unknown
                }
            }
            is OperationResult.Success -> resolveSuccessStatus(status)
        }
    }

    private suspend fun resolveSuccessStatus(status: OperationResult.Success<OrderSummary?>): InstallmentPlanSelectionUiState {
        return try {
            // requireNotNull turns a null mapper result into an IllegalArgumentException, so null
            // data and a null mapping share the catch below.
            requireNotNull(
                toInstallmentPlanSelectionCompleteState(
                    status.data
                        ?: throw IllegalArgumentException("The order summary is null in operation status success")
                )
            )
        } catch (error: Throwable) {
            Timber.e(
                error,
                "Could not resolve $status to ${InstallmentPlanSelectionUiState.Complete::class.simpleName}"
            )
            InstallmentPlanSelectionUiState.Error.WithResourceId.Unknown
        }
    }

    private suspend fun toInstallmentPlanSelectionCompleteState(orderSummary: OrderSummary): InstallmentPlanSelectionUiState.Complete? {
        // A mapping failure is logged without its throwable and then rethrown, leaving
        // resolveSuccessStatus to convert it into the Unknown state.
        return runCatching {
            orderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper.map(
                OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper.OrderSummaryAndSelectedInstallmentPlan(
                    orderSummary,
                    currency
                )
            )
        }.onFailure {
            Timber.e(
                "Could not map from ${OrderSummary::class.simpleName} to ${InstallmentPlanSelectionUiState.Complete::class.simpleName}"
            )
        }.getOrThrow()
    }
}
