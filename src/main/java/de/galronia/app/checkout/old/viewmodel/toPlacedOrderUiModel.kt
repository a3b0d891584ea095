/*
 * Builds the placed-order UI model from the confirmation's item, shipping and price models, plus
 * the view model's own id, order date and CMS data. Items and delivery method pass through their
 * conversion helpers, and the cart-recommendation price comes from the price rows.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.checkout.old.model.PlacedOrderUiModel

private suspend fun CheckOutConfirmationViewModel.toPlacedOrderUiModel(
        listOfPurchaseItemsUiModel: List<PurchaseItemUiModel>,
        shippingTimeUiModel: CheckOrderPlacedInformationUiModel.ShippingTimeUiModel,
        shippingWaysUiModel: ShippingMethodUiModel,
        priceUiModels: List<CheckOutCheckOrderPriceUiModel>,
        estimatedDeliveryDate: String?,
        deliveryInstruction: String?,
        currencyCode: String?,
): PlacedOrderUiModel {

    // Takes the text of the first price row titled Gesamtpreis; the !! throws a
    // NullPointerException when no such row exists or its text is null.
    val productPriceForCartRecommendation = priceUiModels.find { uiModel -> uiModel.title == "Gesamtpreis" }?.text!!

    return PlacedOrderUiModel(
        id = id,
        orderDate = orderDate,
        shippingTime = toPlacedOrderUiModelShippingTime(shippingTimeUiModel),
        deliveryMethod = shippingWaysUiModel.toDeliveryMethodUiModel(),
        productPriceForCartRecommendation = toProductPriceForCartRecommendation(productPriceForCartRecommendation),

        purchasedItems = listOfPurchaseItemsUiModel.map { item ->
            item.toPurchasedItemsUiModel()
        },
        cmsOrderConfirmationModels = cmsOrderConfirmationData,
        estimatedDeliveryDate = estimatedDeliveryDate,
        deliveryInstruction = deliveryInstruction,
        currencyCode = currencyCode ?: "EUR"
    )
}
