/*
 * One payment type and whether it is enabled, with a nullable reason text.
 */
package de.galronia.app.domain.checkout.model

data class PaymentOption(
    val paymentType: PaymentMethod.Type,
    val isEnabled: Boolean,
    val disabledReason: String?,
)
