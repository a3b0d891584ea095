/*
 * Splits the preference key names into four enums by value type, and each one exposes its stored
 * name through PreferenceKey.key. A caller picks the key from the enum that matches the value it
 * stores. The string, not the constant's name, is what saved values are found under, so changing a
 * string means values stored under the old one are no longer read.
 */
package de.galronia.app.data.preferences

import app.data.preferences.PreferenceKey

// The keys PreferencesDataSourceImpl writes, by the type of their value. Each key is the name the
// data source reads the same value back under; KEY_GUEST_USER_ID and KEY_INSTALLATION_ID are never
// read by name, so they are stored under their own names.

enum class BooleanKeys(override val key: String) : PreferenceKey {
    KEY_ARE_NOTIFICATIONS_ENABLED("areNotificationsEnabled"),
    KEY_ARE_WISH_LIST_NOTIFICATIONS_ENABLED("areWishlistNotificationsEnabled"),
    KEY_CRASH_REPORTING_ENABLED("prefCrashReportingEnabled"),
    KEY_CROSS_TRACKING_FETCHED("crossTrackingFetched"),
    KEY_DID_RATE_APP("prefDidRateApp"),
    /**
     * The stored name repeats the number from the constant's name; keep the string unchanged or
     * the saved flag is lost.
     */
    KEY_IS_APP_FIRST_START_SINCE_214003("is_app_first_start_since_214003"),
    KEY_IS_EVENT_TRACKING_DEFERRED("isEventTrackingDeferred"),
    KEY_IS_IN_APP_RATING_FLOW_ALREADY_LAUNCHED("prefIsAppRatingFlowAlreadyLaunched"),
    KEY_IS_NOTIFICATION_PERMISSION_REQUEST_ENABLED("isNotificationPermissionRequestEnabled"),
    /**
     * The stored wording differs from the constant's name; only the string is saved.
     */
    KEY_IS_TEST_MODE_FOR_PLACE_ORDERS_ENABLED("isTestModeForPlacingOrdersAvailable"),
    KEY_IS_USER_DETAILS_TRACKING_ENABLED("isUserDetailsTracked"),
    KEY_IS_USER_REDIRECT_TO_NOTIFICATION_SETTINGS("isUserRedirectToNotificationSettings"),
    KEY_IS_WISH_LIST_MIGRATED("isWishListMigrated"),
    KEY_IS_WISH_LIST_NOTIFICATION_DIALOG_SHOWN("isWishListNotificationDialogShown"),
    KEY_SHOULD_UPDATE_SESSION_COUNT("shouldUpdateSessionCount"),
    KEY_TEASER_IS_SWIPE_UP_ANIMATION_VIEW_VISIBLE("isSwipeUpAnimationViewVisible"),
}

enum class IntKeys(override val key: String) : PreferenceKey {
    KEY_CURRENT_VERSION_CODE("current_version_code"),
    KEY_ORDER_COUNT("prefOrderCount"),
}

enum class LongKeys(override val key: String) : PreferenceKey {
    /**
     * As with every key, the prefix is part of the stored name and must stay.
     */
    KEY_CATEGORY_TREE_LAST_MODIFIED("hseKeyCategoryTreeLastModified"),
    /**
     * A Long that goes with KEY_RECOMMENDATIONS_SESSION_ID below.
     */
    KEY_RECOMMENDATIONS_SESSION_ID_EXPIRATION_DATE_MILLIS("recommendations_expiration_date_millis"),
    KEY_SESSION_COUNT("currentSessionCount"),
}

enum class StringKeys(override val key: String) : PreferenceKey {
    KEY_DYNAMIC_CONTENT_ENVIRONMENT("dynamic_content_environment"),
    KEY_GUEST_USER_ID("KEY_GUEST_USER_ID"),
    KEY_INSTALLATION_ID("KEY_INSTALLATION_ID"),
    KEY_RECOMMENDATIONS_SESSION_ID("recommendations_session_id"),
    KEY_SHOP("hseKeyPrefSelectedShop"),
    KEY_USER_CONSENTS("user_consents_id"),
}
