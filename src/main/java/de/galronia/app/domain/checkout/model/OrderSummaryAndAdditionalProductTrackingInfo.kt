/*
 * Pairs an order summary with extra tracking info keyed by Long SKU.
 */
package de.galronia.app.domain.checkout.model

data class OrderSummaryAndAdditionalProductTrackingInfo(
    val orderSummary: OrderSummary,
    val skuToAdditionalProductTrackingInfoMap: Map<Long, AdditionalProductTrackingInfo>,
)
