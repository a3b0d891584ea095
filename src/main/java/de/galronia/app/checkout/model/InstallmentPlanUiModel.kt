/*
 * One selectable installment option: its count, display label and whether it is chosen.
 */
package de.galronia.app.checkout.model

data class InstallmentPlanUiModel(
    val installmentCount: Int,
    val uiLabel: String,
    val isSelected: Boolean
)
