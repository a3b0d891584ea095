package de.galronia.app.data.tracking.amplitude.model

/** The page type a page property carries (PropertyPageTypeMapper). Written from its callers; each value is its name in snake case. */
enum class PropertyPageType(val value: String) {
    ACCOUNT("account"),
    CART("cart"),
    CATALOG_BRAND("catalog_brand"),
    CATALOG_CAMPAIGN("catalog_campaign"),
    CATALOG_CATEGORY("catalog_category"),
    CATALOG_SEARCH("catalog_search"),
    CHECKOUT_LOGIN("checkout_login"),
    CHECKOUT_ORDER_CONFIRMATION("checkout_order_confirmation"),
    CHECKOUT_ORDER_REVIEW("checkout_order_review"),
    CHECKOUT_PAYMENT_SELECTION("checkout_payment_selection"),
    CHECKOUT_SHIPPING_INFO("checkout_shipping_info"),
    CONSENT("consent"),
    CONTENT("content"),
    CREATOR("creator"),
    HOME("home"),
    OTHER("other"),
    PLAYER("player"),
    POST_FEED("post_feed"),
    PRODUCT("product"),
    STREAM("stream"),
    TV("tv"),
    WELCOME("welcome"),
    WISHLIST("wishlist"),
}
