/*
 * Holds the installment summary already formatted as text: the first and final periods with their
 * prices, interest figures, totals, a credit information link, and start and end dates.
 */
package de.galronia.app.checkout.old.model

data class InstallmentSummaryUiModel(
    val startPeriodLabel: String,
    val startPeriodPriceLabel: String,
    val finalPeriodLabel: String,
    val finalPeriodPriceLabel: String,
    val interestPriceLabel: String,
    val interestRatePriceLabel: String,
    val effectiveInterestRatePriceLabel: String,
    val totalPrice: String,
    val fundingAmount: String,
    val creditInformationUrl: String,
    val startDate: String,
    val endDate: String
)
