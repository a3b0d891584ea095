/*
 * Pairs an optional selected payment method with the available list.
 */
package de.galronia.app.domain.user.model

import de.galronia.app.domain.checkout.model.PaymentMethod

data class UserPaymentMethods(
    val selected: PaymentMethod?,
    val available: List<PaymentMethod>,
)
