package de.galronia.app.account

/** The static shop pages the account menu links to. */
enum class StaticPageType {
    PRIVACY,
    CANCELLATION,
    SHIPMENT_AND_PAYMENT,
    SHIPPING_COSTS,
    IMPRINT,
    ABOUT;

    /** The page name the dynamic content screen loads the page by. */
    val path: String get() = name.lowercase().replace('_', '-')
}
