/*
 * Pairs an installment count label with the summary of the chosen installment plan.
 */
package de.galronia.app.checkout.old.model

data class SelectedInstallmentPlanUiModel(
    val installmentCountLabel: String,
    val installmentsSummaryUiModel: InstallmentSummaryUiModel
)
