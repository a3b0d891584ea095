/*
 * Builds the complete installment-plan selection UI state from an order summary and an optional
 * chosen installment count. mapItem hands both to a helper that turns every plan into a labelled
 * list entry with a selection flag, and picks one plan to summarise, using the order's currency
 * code throughout. Selection goes by the explicit count first, then the plan of an Installments
 * payment method, then the first plan. Price formatting and summary mapping go through injected
 * mappers. Their failures are logged and rethrown, and a CancellationException first triggers
 * ensureActive so that a cancelled coroutine reports its own cancellation.
 */
package de.galronia.app.checkout.old.mapper

import payment.InstallmentCount
import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.checkout.old.mapper.CurrencyCodeAndInstallmentPlanMapper.CurrencyCodeAndInstallmentPlan
import de.galronia.app.checkout.model.InstallmentPlanSelectionUiState.Complete
import de.galronia.app.checkout.model.InstallmentPlanUiModel
import de.galronia.app.checkout.model.InstallmentSummaryUiModel
import de.galronia.app.domain.checkout.model.InstallmentPlan
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper.DoubleAndCurrencyCode
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.mapper3.DefaultDispatcher

/**
 * Context supplies the plan label string; defaultDispatcher is only passed on to BaseMapper.
 */
class OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper(
    private val context: Context,
    private val installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper: CurrencyCodeAndInstallmentPlanMapper,
    private val doubleAndCurrencyCodeToRoundedPriceStringMapper: DoubleAndCurrencyCodeToRoundedPriceStringMapper,

    defaultDispatcher: DefaultDispatcher
) : BaseMapper<OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper.OrderSummaryAndSelectedInstallmentPlan, Complete>(defaultDispatcher) {

    /**
     * A null selectedInstallmentCount means no count was picked, so the payment method's plan or
     * the first plan is used instead.
     */
    data class OrderSummaryAndSelectedInstallmentPlan(
        val orderSummary: OrderSummary,
        val selectedInstallmentCount: InstallmentCount?
    )

    private suspend fun getInstallmentPlansUiModelsAndInstallmentSummaryUiModelWith(
        orderSummary: OrderSummary,
        selectedInstallmentCount: InstallmentCount?
    ): Pair<List<InstallmentPlanUiModel>, InstallmentSummaryUiModel> {

        /**
         * A null plan list becomes empty, so the list mapping yields no entries, while the summary
         * pick below throws unless the payment method carries its own plan.
         */
        val installmentPlans: List<InstallmentPlan> = orderSummary.installmentPlans.orEmpty()
        val currencyCode: String = orderSummary.currencyCode

        /**
         * Non-null only when the selected payment method is the Installments variant; any other
         * method, or none, gives null.
         */
        val selectedInstallmentPlan = (orderSummary.selectedPaymentMethod as? PaymentMethod.WithBankingDetails.Installments)?.installmentPlan

        val installmentPlansUiModels: List<InstallmentPlanUiModel> = installmentPlans.toInstallmentPlanUiModels(
            currencyCode,
            selectedInstallmentCount,
            selectedInstallmentPlan
        )
        /**
         * Same precedence as isSelected: with plans 3, 6 and 12 and count 6, the second plan is
         * summarised. first throws NoSuchElementException if no plan has that count, and
         * installmentPlans[0] throws on an empty list.
         */
        val selectedInstallmentPlanFromSelectedInstallmentCount: InstallmentPlan = if (selectedInstallmentCount != null) {
            installmentPlans.first { it.count == selectedInstallmentCount.value.toInt() }
        } else {
            selectedInstallmentPlan ?: installmentPlans[0]
        }

        val installmentSummary: InstallmentSummaryUiModel = selectedInstallmentPlanFromSelectedInstallmentCount.toInstallmentSummaryUiModel(
            currencyCode
        )

        return Pair(installmentPlansUiModels, installmentSummary)
    }

    /**
     * Plan order is kept, and mapIndexed supplies the index used only for the fallback selection.
     * Each amount is formatted before its label is built, so one formatting failure aborts the
     * whole list.
     */
    private suspend fun List<InstallmentPlan>.toInstallmentPlanUiModels(
        currencyCode: String,
        selectedInstallmentCount: InstallmentCount?,
        selectedInstallmentPlan: InstallmentPlan?
    ): List<InstallmentPlanUiModel> = mapIndexed { index, installmentPlan ->
        val currentInstallmentPlanPriceFormatted: String =
            installmentPlan.installmentAmount.toRoundedFormattedPrice(currencyCode)
        // The label is the string resource filled with the plan's count and its formatted amount.
        val name: String =
            context.getString(R.string.some_btn_titel_1, installmentPlan.count, currentInstallmentPlanPriceFormatted)
        // With no explicit selection the payment method's plan is marked, or index 0 without one,
        // matching the summary above.
        val isSelected = if (selectedInstallmentCount != null) {
            // The count's value is converted with toInt to compare with the plan's count; several
            // plans sharing that count would all be marked.
            installmentPlan.count == selectedInstallmentCount.value.toInt()
        } else if (selectedInstallmentPlan != null) {
            installmentPlan.count == selectedInstallmentPlan.count
        } else {
            index == 0
        }

        InstallmentPlanUiModel(
            installmentCount = installmentPlan.count,
            uiLabel = name,
            isSelected = isSelected
        )
    }

    /**
     * Delegates to the injected mapper and keeps only its installmentsSummaryUiModel, wrapping the
     * outcome in a Result so a failure can be logged before it is rethrown.
     */
    private suspend fun InstallmentPlan.toInstallmentSummaryUiModel(
        currencyCode: String
    ): InstallmentSummaryUiModel {
        val result = try {
            Result.success(
                installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper.map(
                    CurrencyCodeAndInstallmentPlan(
                        installmentPlan = this,
                        currencyCode = currencyCode
                    )
                ).installmentsSummaryUiModel
            )
        } catch (throwable: Throwable) {
            // A cancellation is only propagated if this coroutine itself was cancelled
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        // Failures are logged with the plan and currency code; for a CancellationException in an
        // inactive coroutine, ensureActive throws first and nothing is logged.
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(
                throwable,
                "Could not map from $this and currency code $currencyCode to ${InstallmentSummaryUiModel::class.simpleName}"
            )
        }
        // Checked again so a cancellation that arrived during logging is reported; otherwise
        // getOrThrow rethrows the original failure or returns the model.
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return result.getOrThrow()
    }

    /**
     * Same Result, log and rethrow pattern as the summary mapping, applied to price formatting.
     */
    private suspend fun Double.toRoundedFormattedPrice(currencyCode: String): String {
        val result = try {
            Result.success(
                doubleAndCurrencyCodeToRoundedPriceStringMapper.map(
                    DoubleAndCurrencyCode(
                        price = this,
                        currencyCode = currencyCode
                    )
                )
            )
        } catch (throwable: Throwable) {
            // A cancellation is only propagated if this coroutine itself was cancelled
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(throwable, "Could not format price $this with currency code: $currencyCode")
        }
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return result.getOrThrow()
    }

    /**
     * Called through BaseMapper; the helper's pair is destructured into the plan list and the
     * summary of the Complete state.
     */
    override suspend fun mapItem(item: OrderSummaryAndSelectedInstallmentPlan): Complete {
        val (installmentPlansUiModels, installmentsSummary) =
            getInstallmentPlansUiModelsAndInstallmentSummaryUiModelWith(
                orderSummary = item.orderSummary,
                selectedInstallmentCount = item.selectedInstallmentCount
            )

        return Complete(installmentPlansUiModels, installmentsSummary)
    }
}
