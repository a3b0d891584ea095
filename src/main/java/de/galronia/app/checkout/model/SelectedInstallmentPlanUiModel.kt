package de.galronia.app.checkout.model

import de.galronia.app.checkout.old.model.InstallmentSummaryUiModel

/**
 * Pairs the installment count label with its matching summary.
 */
data class SelectedInstallmentPlanUiModel(
    val installmentCountLabel: String,
    val installmentsSummaryUiModel: InstallmentSummaryUiModel
)
