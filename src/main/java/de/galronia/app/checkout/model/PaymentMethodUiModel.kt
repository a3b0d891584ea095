/*
 * One entry of the payment option list, with its selection and default flags held as var so they
 * can change in place.
 */
package de.galronia.app.checkout.model

import payment.InstallmentCount

 /**
  * Being a data class, equals and hashCode include the var flags, so changing a flag changes both.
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
     val installmentCount: InstallmentCount?,
     val selectedInstallmentPlanUiModel: SelectedInstallmentPlanUiModel?
)
