package de.galronia.app.common.model

/** A product row's price labels beside the price: the struck-through old price and the unit price. */
interface WithAdditionalPriceLabels {
    val strikeThroughPriceLabel: String?
    val metricPriceLabel: String?
}
