package de.galronia.app.checkout.model

/**
 * The chosen installment plan's figures as the payment page shows them (in
 * CheckoutPaymentFragment's installments option; filled by CurrencyCodeAndInstallmentPlanMapper).
 */
data class InstallmentSummaryUiModel(
    val totalAmount: String,
    val installmentFee: String,
    val notificationFee: String,
    val creditInterest: String,
    val creditAmount: String,
    val processingFee: String,
    val installmentRate: String,
    val salesAmount: String,
    val total: String,
    val amountInWords: String,
    val totalAmountsRequiredForInstallmentPayment: String,
)
