/*
 * Holds the fixed set of tracking event names that count as valid for personalization dispatch, as
 * the entries of a nested enum whose eventName strings are the names sent. The class has no state
 * or methods of its own, so a check against it comes down to whether some entry's eventName equals
 * an event's name. Adding an event to the dispatch means adding an entry with its exact string.
 */
package de.galronia.app.data.tracking.personalization

/**
 * Tells which tracking events may go to the personalization services: only events named by a
 * ValidDispatches entry are dispatched (PersonalizationDataSource.dispatchEvent). The entries are the
 * names its callers send: the screen views (page_view), TrackingEventLogger's and ListViewTrackerImpl's
 * events (TrackingEventName and the names the delegates and mappers log, errors included).
 */
class PersonalizationEventNameValidator {
    /**
     * Each eventName is its constant's name in lower case; for example, STREAM_COMMENT_DRAWER_OPEN
     * gives "stream_comment_drawer_open". It is stored as a field rather than derived from name,
     * so renaming a constant leaves the sent string unchanged, and a new entry must spell its
     * string out.
     */
    enum class ValidDispatches(val eventName: String) {
        ACCOUNT_CREATE_REQUEST("account_create_request"), ACCOUNT_CREATE_SUCCESS("account_create_success"),
        ACCOUNT_LOGIN("account_login"), ACCOUNT_LOGIN_CLICK("account_login_click"),
        ACCOUNT_LOGOUT("account_logout"), ACCOUNT_PASSWORD_FORGOT("account_password_forgot"),
        ACCOUNT_REGISTRATION_COMPLETED("account_registration_completed"),
        ADD_TO_CART("add_to_cart"), ADD_TO_WISHLIST("add_to_wishlist"),
        CART_CONTINUE_SHOPPING("cart_continue_shopping"), CART_DECREASE_QUANTITY("cart_decrease_quantity"),
        CART_INCREASE_QUANTITY("cart_increase_quantity"), CART_OPEN("cart_open"),
        CART_PRODUCT_REMOVE("cart_product_remove"), CHECKOUT_BEGIN("checkout_begin"),
        CHECKOUT_BUY("checkout_buy"), CHECKOUT_PAYMENT_INFO("checkout_payment_info"),
        CHECKOUT_SHIPPING_INFO("checkout_shipping_info"), CHECKOUT_VOUCHER_REDEEM("checkout_voucher_redeem"),
        CHANGE_PERSONAL_DATA("change_personal_data"), CHANGE_USER_EMAIL("change_user_email"),
        /**
         * CREATE_ACCOUNT_REQUEST and ACCOUNT_CREATE_REQUEST are distinct strings, so an event
         * under either name has its own entry; removing one drops only that name.
         */
        CHANGE_USER_PASSWORD("change_user_password"), CONSENT_SETTING_CHANGE("consent_setting_change"), CREATE_ACCOUNT_REQUEST("create_account_request"),
        CREATOR_AVATAR_CLICKED("creator_avatar_clicked"), CREATOR_FOLLOW("creator_follow"),
        CREATOR_FOLLOW_CLICK("creator_follow_click"), CREATOR_LIST_CLICK("creator_list_click"),
        CREATOR_LIST_VIEW("creator_list_view"), CREATOR_SHARE("creator_share"),
        CREATOR_SHARE_CLICK("creator_share_click"), CREATOR_UNFOLLOW("creator_unfollow"),
        /**
         * ERROR is one name, "error", so every error event sent under that name matches this
         * single entry whatever its properties.
         */
        DEEPLINK_OPEN("deeplink_open"), ERROR("error"), IN_APP_MESSAGE_IMPRESSION("in_app_message_impression"),
        /**
         * LOGIN ("login") and ACCOUNT_LOGIN ("account_login") are separate names, and each is
         * listed on its own.
         */
        INTERACTION("interaction"), LOGIN("login"),
        NAVIGATION_CLICK("navigation_click"), OVERLAY_CLICK("overlay_click"), OVERLAY_CLOSE("overlay_close"),
        OVERLAY_VIEW("overlay_view"), ON_FORCE_UPDATE_BUTTON_PRESSED("on_force_update_button_pressed"),
        ORDER_CONFIRMATION("order_confirmation"), PAGE_VIEW("page_view"), POST_LIKE("post_like"),
        POST_LIKE_CLICK("post_like_click"), POST_LIST_CLICK("post_list_click"),
        POST_LIST_VIEW("post_list_view"), POST_SHARE("post_share"), POST_SHARE_CLICK("post_share_click"),
        POST_UNLIKE("post_unlike"), PRODUCT_LIST_CLICK("product_list_click"),
        PRODUCT_LIST_VIEW("product_list_view"), PRODUCT_PAGE_VIEW("product_page_view"),
        PRODUCT_REMOVE_FROM_WISHLIST("product_remove_from_wishlist"), PRODUCT_SHAKE("product_shake"),
        PRODUCT_UNDO_REMOVE_FROM_WISHLIST("product_undo_remove_from_wishlist"),
        PROMO_LIST_CLICK("promo_list_click"), PROMO_LIST_VIEW("promo_list_view"),
        SEARCH_FILTER_APPLY("search_filter_apply"), SEARCH_REQUEST("search_request"), SEARCH_SORT("search_sort"),
        STREAM_CLOSE("stream_close"), STREAM_COMMENT("stream_comment"),
        STREAM_COMMENT_CLICK("stream_comment_click"),
        STREAM_COMMENT_DRAWER_HIDE("stream_comment_drawer_hide"),
        STREAM_COMMENT_DRAWER_OPEN("stream_comment_drawer_open"), STREAM_LIKE_CLICK("stream_like_click"),
        STREAM_LIST_CLICK("stream_list_click"), STREAM_LIST_VIEW("stream_list_view"),
        STREAM_MAXIMIZE("stream_maximize"), STREAM_MINIMIZE("stream_minimize"), STREAM_PAUSE("stream_pause"),
        STREAM_PRODUCT_DRAWER_CLICK("stream_product_drawer_click"), STREAM_REACTION("stream_reaction"),
        STREAM_RESUME("stream_resume"), STREAM_SHARE("stream_share"),
        STREAM_SHARE_CLICK("stream_share_click"), STREAM_START("stream_start"), STREAM_STOP("stream_stop"),
        SURVEY_CLOSE("survey_close"), SURVEY_SUBMIT("survey_submit"), SURVEY_VIEW("survey_view"),
        VIDEO_MAXIMIZE("video_maximize"), VIDEO_MINIMIZE("video_minimize"), VIDEO_PAUSE("video_pause"),
        /**
         * The semicolon after the last entry ends the entry list, so new entries go before it;
         * anything written after it is read as a class member, not an entry.
         */
        VIDEO_RESUME("video_resume"), VIDEO_START("video_start"), VIDEO_STOP("video_stop");
    }
}
