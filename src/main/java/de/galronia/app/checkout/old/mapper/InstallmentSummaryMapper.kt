/*
 * Turns an installment plan and a currency code into the display strings of an installment summary
 * UI model. Amounts go through the injected price formatter, rates get a fixed two-decimal
 * German-style number format, and due dates are converted with toGermanDate and wrapped in
 * parentheses. Mapping runs as a suspend call on the dispatcher handed to BaseMapper. Any missing
 * URL or unformattable amount throws instead of producing a partial model.
 */
package de.galronia.app.checkout.old.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.checkout.old.model.InstallmentSummaryUiModel
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.domain.checkout.model.InstallmentPlan
import app.mapper3.DefaultDispatcher
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import util.toGermanDate

internal class InstallmentSummaryMapper(
    private val context: Context,
    private val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<InstallmentSummaryMapper.InstallmentPlanAndCurrencyCode, InstallmentSummaryUiModel>(defaultDispatcher) {
    override suspend fun mapItem(item: InstallmentPlanAndCurrencyCode): InstallmentSummaryUiModel {
        val installmentPlan = item.installmentPlan
        val currencyCode = item.currencyCode
        // The start period covers every installment but the last, so a plan with count 12 passes
        // 11 here and 12 to the final period label.
        val startPeriodLabel = context.getString(R.string.installmentSummaryStartPeriodLabelFormat, installmentPlan.count - 1)
        val startPeriodPriceLabel = installmentPlan.installmentAmount.toFormattedPrice(currencyCode)
        val finalPeriodLabel = context.getString(R.string.installmentSummaryFinalPeriodLabelFormat, installmentPlan.count)
        val finalPeriodPriceLabel = installmentPlan.finalAmount.toFormattedPrice(currencyCode)
        val interestPriceLabel = installmentPlan.totalInterest.toFormattedPrice(currencyCode)
        val interestRatePriceLabel = context.getString(
            R.string.installmentSummaryInterestRateLabelFormat,
            DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.getDefault()).apply {
                decimalSeparator = ','
                groupingSeparator = '.'
            }).format(installmentPlan.interestRate)
        )
        val effectiveInterestRateLabel = context.getString(
            R.string.installmentSummaryEffectiveInterestRateLabelFormat,
            DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.getDefault()).apply {
                decimalSeparator = ','
                groupingSeparator = '.'
            }).format(installmentPlan.effectiveInterestRate)
        )
        val totalPrice = installmentPlan.orderTotal.toFormattedPrice(currencyCode)
        val fundingAmount = installmentPlan.fundingAmount.toFormattedPrice(currencyCode)
        // A null URL throws IllegalArgumentException and aborts the whole mapping rather than
        // yielding a model without the link.
        val creditInformationUrl = requireNotNull(installmentPlan.creditInformationUrl) { "Credit information url is null" }
        val firstDueDay = installmentPlan.firstDueDay.toGermanDate()
        val penultimateDueDay = installmentPlan.penultimateDueDay.toGermanDate()
        // The start range spans the first through the penultimate due day, matching the count - 1
        // installments of the start period; the end passes null, so only the last due day appears.
        val startDate = formatRange(firstDueDay, penultimateDueDay)
        val endDate = formatRange(installmentPlan.lastDueDay.toGermanDate(), null)
        return InstallmentSummaryUiModel(
            startPeriodLabel = startPeriodLabel,
            startPeriodPriceLabel = startPeriodPriceLabel,
            finalPeriodLabel = finalPeriodLabel,
            finalPeriodPriceLabel = finalPeriodPriceLabel,
            interestPriceLabel = interestPriceLabel,
            interestRatePriceLabel = interestRatePriceLabel,
            effectiveInterestRatePriceLabel = effectiveInterestRateLabel,
            totalPrice = totalPrice,
            fundingAmount = fundingAmount,
            creditInformationUrl = creditInformationUrl,
            startDate = startDate,
            endDate = endDate
        )
    }

    // Wraps a single date, or a date range when an end is given, in parentheses.
    private fun formatRange(start: String, end: String?) = if (end.isNullOrBlank()) {
        "(%s)".format(start)
    } else {
        "(%s - %s)".format(start, end)
    }

    /**
     * Throws IllegalArgumentException naming the amount and currency whenever the formatter
     * returns null, so each price field in the model is non-null.
     */
    private suspend fun Double.toFormattedPrice(currencyCode: String) =
        requireNotNull(priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(this, currencyCode)) { "Could not format price for $this and $currencyCode" }

    /**
     * Bundles both inputs into one item because BaseMapper maps a single input type.
     */
    data class InstallmentPlanAndCurrencyCode(val installmentPlan: InstallmentPlan, val currencyCode: String)
}
