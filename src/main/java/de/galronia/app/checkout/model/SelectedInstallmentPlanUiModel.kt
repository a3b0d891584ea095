package de.galronia.app.checkout.model

/**
 * Pairs the installment count label with its matching summary.
 */
data class SelectedInstallmentPlanUiModel(
    val installmentCountLabel: String,
    val installmentsSummaryUiModel: InstallmentSummaryUiModel,
    // the plan's installment count, which names the plan in the order (read by the payment page)
    val planId: UInt,
)
