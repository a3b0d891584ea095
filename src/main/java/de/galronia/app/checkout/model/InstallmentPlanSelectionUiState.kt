/*
 * Models the installment plan selection screen as loading, an error that carries a string resource
 * to show, or complete with the plans and their summary.
 */
package de.galronia.app.checkout.model

import de.galronia.app.R

sealed class InstallmentPlanSelectionUiState : CheckoutState {

    object Loading : InstallmentPlanSelectionUiState()

    sealed class Error : InstallmentPlanSelectionUiState() {
        /**
         * Both error objects resolve to a fixed string resource id that the screen can show
         * directly.
         */
        sealed class WithResourceId : Error() {
            abstract val resourceId: Int

            object Connection : WithResourceId() {
                override val resourceId = R.string.error_connectionText
            }

            object Unknown : WithResourceId() {
                override val resourceId = R.string.error_unknownText
            }
        }
    }

    data class Complete(
        val installmentPlanUiModels: List<InstallmentPlanUiModel>,
        val installmentsSummary: InstallmentSummaryUiModel
    ) : InstallmentPlanSelectionUiState()
}
