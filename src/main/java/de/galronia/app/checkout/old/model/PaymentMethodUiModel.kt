package de.galronia.app.checkout.old.model

import installment.InstallmentSelection

/**
 * Holds the display data for one payment method. The selection, default and transient-default
 * flags are mutable and can change in place, while the bank details, labels, disabled reason and
 * installment choice are read-only and may be null.
 */
data class PaymentMethodUiModel(
    var isSelected: Boolean,
    var isDefault: Boolean,
    var isTransientDefault: Boolean,
    val isEnabled: Boolean,
    val paymentMethodUiResources: PaymentMethodUiResources,
    val accountHolderName: String?,
    val formattedIban: String?,
    val iban: String?,
    val rawIban: String?,
    val institution: String?,
    val disabledReason: String?,
    val isDefaultPaymentMethodEnabled: Boolean,
    val cashOnDeliveryBodyLabel: String?,
    val installmentCount: InstallmentSelection?,
    val selectedInstallmentPlanUiModel: SelectedInstallmentPlanUiModel?
)
