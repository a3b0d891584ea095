package de.galronia.app.data.tracking.amplitude.model

/**
 * The page type an Amplitude page property carries (PropertyPageTypeMapper).
 * The names sent are not known here, so each is its constant's name in lower case.
 */
enum class PropertyPageType {
    ACCOUNT, CART, CATALOG_BRAND, CATALOG_CAMPAIGN, CATALOG_CATEGORY, CATALOG_SEARCH, CHECKOUT_LOGIN, CHECKOUT_ORDER_CONFIRMATION, CHECKOUT_ORDER_REVIEW, CHECKOUT_PAYMENT_SELECTION, CHECKOUT_SHIPPING_INFO, CONSENT, CONTENT, CREATOR, HOME, OTHER, PLAYER, POST_FEED, PRODUCT, STREAM, TV, WELCOME, WISHLIST;

    val value: String get() = name.lowercase()
}
