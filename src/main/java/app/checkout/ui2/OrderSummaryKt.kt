/*
 * Returns an OrderSummary's installment plans only when the list is non-null and non-empty.
 * Otherwise it throws IllegalArgumentException naming the OrderSummary class.
 */
package app.checkout.ui2

import annotations.CheckoutApi

import de.galronia.app.domain.checkout.model.InstallmentPlan
import de.galronia.app.domain.checkout.model.OrderSummary

@CheckoutApi
fun OrderSummary.getInstallmentPlans(): List<InstallmentPlan> {
    val plans = installmentPlans?.takeIf { it.isNotEmpty() }

    return plans ?: throw IllegalArgumentException("The ${OrderSummary::class.simpleName} has no installment plans")
}
