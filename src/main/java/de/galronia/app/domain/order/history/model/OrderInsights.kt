/*
 * Pairs a count of orders with a count of returned orders.
 */
package de.galronia.app.domain.order.history.model

data class OrderInsights(
  val totalOrders: Int,
  val totalReturnedOrders: Int,
)
