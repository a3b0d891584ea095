/*
 * Turns a verified installment plan and the order's currency code into the selected-plan UI model,
 * sending each amount through the shared price formatter and filling string resources with the
 * plan's count and rates.
 */
package de.galronia.app.checkout.old.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.checkout.model.InstallmentSummaryUiModel
import de.galronia.app.checkout.model.SelectedInstallmentPlanUiModel
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.domain.checkout.model.InstallmentPlan
import kotlinx.coroutines.CoroutineDispatcher

/**
 * An installment plan as the payment page shows it (used by OrderSummaryToPaymentMethodCompleteMapper
 * and the page's installments option): prices in the order's currency. The plan carries no fees
 * and no amount in words, so those stay empty.
 */
class CurrencyCodeAndInstallmentPlanMapper(
    private val context: Context,
    private val priceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<CurrencyCodeAndInstallmentPlanMapper.CurrencyCodeAndInstallmentPlan, SelectedInstallmentPlanUiModel>(defaultDispatcher) {

    /**
     * The currency is nullable here, but mapping requires it.
     */
    data class CurrencyCodeAndInstallmentPlan(val installmentPlan: InstallmentPlan, val currencyCode: String?)

    override suspend fun mapItem(item: CurrencyCodeAndInstallmentPlan): SelectedInstallmentPlanUiModel {
        val plan = item.installmentPlan
        /**
         * A null currency throws IllegalArgumentException, so the plan fails to map instead of
         * showing prices without a currency.
         */
        val currency = requireNotNull(item.currencyCode) { "No currency for the installment plan" }
        /**
         * A formatter result of null becomes an empty string, so a field is blank rather than
         * missing.
         */
        suspend fun price(value: Double) = priceMapper.formatPriceAndCurrencyCode(value, currency).orEmpty()
        /**
         * The funding amount formatted once fills totalAmount, total and the required-total
         * sentence; creditAmount formats the same amount again.
         */
        val total = price(plan.fundingAmount)
        /**
         * The plan's count doubles as its id, so a six-installment plan gets planId 6.
         */
        return SelectedInstallmentPlanUiModel(
            installmentCountLabel = context.getString(R.string.payment_installments_count, plan.count),
            installmentsSummaryUiModel = InstallmentSummaryUiModel(
                totalAmount = total,
                installmentFee = price(plan.installmentAmount),
                notificationFee = "",
                creditInterest = price(plan.totalInterest),
                creditAmount = price(plan.fundingAmount),
                processingFee = "",
                installmentRate = context.getString(R.string.payment_installments_rate, plan.interestRate, plan.effectiveInterestRate),
                salesAmount = price(plan.orderTotal),
                total = total,
                amountInWords = "",
                totalAmountsRequiredForInstallmentPayment = context.getString(R.string.payment_installments_total_amount_for, total),
            ),
            planId = plan.count.toUInt(),
        )
    }
}
