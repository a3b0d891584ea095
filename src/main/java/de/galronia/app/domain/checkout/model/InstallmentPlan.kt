/*
 * Immutable figures for one installment offer: the number of installments, the per-installment and
 * final amounts, interest and funding values, the due days as strings, and optional calculation id
 * and credit-information URL.
 */
package de.galronia.app.domain.checkout.model

data class InstallmentPlan(
    val count: Int,
    val amount: Double,
    val finalAmount: Double,
    val interestRate: Double,
    val totalInterest: Double,
    val orderTotal: Double,
    val calculationId: String?,
    val installmentAmount: Double,
    val firstDueDay: String,
    val penultimateDueDay: String,
    val lastDueDay: String,
    val effectiveInterestRate: Double,
    val fundingAmount: Double,
    val creditInformationUrl: String?
)
