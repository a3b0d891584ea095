/*
 * Basket id, Double amounts and items; total is stored, not computed from the other amounts.
 */
package de.galronia.app.domain.basket.model

import de.galronia.app.domain.common.model.CheckoutItem

data class Basket(
    val id: String,
    val subTotal: Double,
    val shippingCost: Double,
    val discount: Double,
    val total: Double,
    val items: List<CheckoutItem.Basket>,
)
