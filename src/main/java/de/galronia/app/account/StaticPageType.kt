package de.galronia.app.account

/** The static shop pages the account menu links to. */
enum class StaticPageType {
    PRIVACY,
    CANCELLATION,
    SHIPMENT_AND_PAYMENT,
    SHIPPING_COSTS,
}
