package de.galronia.app.checkout.model

/**
 * Pairs the installment count label with its matching summary.
 */
data class SelectedInstallmentPlanUiModel(
    val installmentCountLabel: String,
    val installmentsSummaryUiModel: InstallmentSummaryUiModel
)
