package de.galronia.app.deeplink.model

/**
 * The navigation keys of deep links (a path segment of the link) and of push notifications
 * (a key of the notification bundle). [value] is the raw, lower-case form.
 */
enum class NavigationKey(val value: String) {
    HOME("home"),
    CAMPAIGN("campaign"),
    ARTICLE_DETAIL("article"),
    ENTRY_ID("entry"),
    WISHLIST("wishlist"),
    SET_PASSWORD("password"),
    STOCK_REMINDER("stock-reminder"),
    STREAMING_PLAYER_SHOWS("shows"),
    STREAMING_CREATOR_PROFILE("creator"),
    STREAMING_POSTS("posts"),
    PRODUCT("product");

    companion object {
        /** The key whose [value] equals [rawValue], ignoring case; throws if there is none. */
        fun fromRawValue(rawValue: String): NavigationKey =
            entries.firstOrNull { it.value.equals(rawValue.trim(), ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown navigation key: $rawValue")

        /** The key named by a notification bundle key (such as "campaign" or "product"). */
        fun fromKey(key: String): NavigationKey = fromRawValue(key)
    }
}
