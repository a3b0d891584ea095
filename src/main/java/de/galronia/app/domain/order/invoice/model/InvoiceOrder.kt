/*
 * Carries a past order's amounts as Float values and its items, which may be null.
 */
package de.galronia.app.domain.order.invoice.model

import de.galronia.app.domain.order.common.model.PreviousOrderItem

data class InvoiceOrder(
  val id: String,
  val subtotalAmount: Float,
  val totalAmount: Float,
  val shippingCosts: Float,
  val voucher: Float,
  val employerDiscount: Float,
  val items: List<PreviousOrderItem>?
)
