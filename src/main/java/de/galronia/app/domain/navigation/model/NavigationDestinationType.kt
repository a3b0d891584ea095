package de.galronia.app.domain.navigation.model

/**
 * Where a tracked navigation leads; [value] is the tracked property value.
 */
enum class NavigationDestinationType {
    CATALOG_CATEGORY,
    CATALOG_SEARCH,
    OVERLAY,
    PLAYER,
    POST_FEED,
    TV,
    TV_LIVE_HSE,
    TV_PROGRAM_HSE,

    // The bottom bar's tabs
    HOME,
    SEARCH,
    WISHLIST,
    CART,
    ACCOUNT;

    val value: String get() = name.lowercase()
}
