/*
 * Holds a placed order for display: prices come as ready-formatted strings, the currency code as a
 * separate string, and items and addresses as UI models.
 */
package de.galronia.app.checkout.model

import collections.ItemList
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

data class PlacedOrderUiModel(
    val id: String,
    val firstName: String,
    val emailAddress: String,
    val customerNumber: String,
    val purchasedItems: ItemList<CheckoutItemUiModel.Order>,
    val invoiceAddress: AddressUiModel,
    val deliveryAddress: AddressUiModel,
    val paymentMethodType: String,
    val currencyCode: String,
    val deliveryMethod: String,
    val totalPrice: String,
    val itemSumPrice: String,
    val shippingCost: String,
    val totalDiscount: String,
    val taxText: String
)
