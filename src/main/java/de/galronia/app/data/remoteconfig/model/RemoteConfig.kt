/*
 * Defines one typed singleton per stored remote config setting, pairing an entry of the Key enum
 * with a default value whose type T (String, Long or Boolean) fixes the type the setting is read
 * as. Because T is bounded by Any, no default can be null. The class is sealed, so a `when` over
 * RemoteConfig can be exhaustive. The thirteen objects use the thirteen Key entries once each, so
 * a new setting needs both a Key entry and a matching object.
 */
package de.galronia.app.data.remoteconfig.model

/**
 * The remote config entries RemoteConfigDataSourceImpl reads: each names its [key] in the
 * ConfigStore and the value used when the store has none.
 */
sealed class RemoteConfig<T : Any>(val key: Key, val defaultValue: T) {

    /** The stored keys, with the name the debug screen lists them under. */
    enum class Key(val key: String, val prettyName: String) {
        /**
         * The key string is what the store is queried with, so changing it points the setting at a
         * different stored entry; prettyName is only a display label.
         */
        UPDATE_TYPE("update_type", "Update type"),
        MAX_PRODUCT_ITEM_VARIANT_QUANTITY_IN_BASKET("max_product_item_variant_quantity_in_basket", "Max variant quantity in basket"),
        IS_SEASONAL_SHAKE_FEATURE_ENABLED("is_seasonal_shake_feature_enabled", "Seasonal shake"),
        IS_NEW_CHECKOUT_ENABLED("is_new_checkout_enabled", "New checkout"),
        IS_ONE_CLICK_BUY_FOR_PRODUCTS_ENABLED("is_one_click_buy_for_products_enabled", "One-click buy"),
        SHOW_SOLD_OUT_DIALOG_IN_BASKET("show_sold_out_dialog_in_basket", "Sold-out dialog in basket"),
        IS_SEASONAL_CONTENT_IN_STREAMS_ENABLED("is_seasonal_content_in_streams_enabled", "Seasonal content in streams"),
        IS_FREE_SHIPPING_ON_THE_FIRST_ORDER_ENABLED("is_free_shipping_on_the_first_order_enabled", "Free shipping on the first order"),
        FREQUENCY_CAP("frequency_cap", "Flexible update frequency cap"),
        IS_LIVE_STREAM_SURVEY_ENABLED("is_live_stream_survey_enabled", "Live stream survey"),
        IS_LIVE_STREAM_VOUCHER_ENABLED("is_live_stream_voucher_enabled", "Live stream voucher"),
        IS_EARLY_CREDIT_CHECK_ENABLED("is_early_credit_check_enabled", "Early credit check"),
        DYNAMIC_CONTENT_ENTRY_ID_FOR_DASHBOARD("dynamic_content_entry_id_for_dashboard", "Dashboard content entry"),
    }

    /**
     * The type is String, so both the stored value and this FLEXIBLE default are plain text rather
     * than a typed enum value.
     */
    object UpdateType : RemoteConfig<String>(Key.UPDATE_TYPE, "FLEXIBLE")
    /**
     * Typed as Long, so the stored value is read as a whole number, and 10 applies when the store
     * has none.
     */
    object MaxProductItemVariantQuantityInBasket : RemoteConfig<Long>(Key.MAX_PRODUCT_ITEM_VARIANT_QUANTITY_IN_BASKET, 10L)
    object IsSeasonalShakeFeatureEnabled : RemoteConfig<Boolean>(Key.IS_SEASONAL_SHAKE_FEATURE_ENABLED, false)
    object IsNewCheckoutEnabled : RemoteConfig<Boolean>(Key.IS_NEW_CHECKOUT_ENABLED, false)
    object IsOneClickBuyForProductsEnabled : RemoteConfig<Boolean>(Key.IS_ONE_CLICK_BUY_FOR_PRODUCTS_ENABLED, false)
    /**
     * This is the only flag that defaults to true: without a stored value the dialog is shown,
     * while every other Boolean setting here defaults to false.
     */
    object ShowSoldOutDialogInBasket : RemoteConfig<Boolean>(Key.SHOW_SOLD_OUT_DIALOG_IN_BASKET, true)
    object IsSeasonalContentInStreamsEnabled : RemoteConfig<Boolean>(Key.IS_SEASONAL_CONTENT_IN_STREAMS_ENABLED, false)
    object IsFreeShippingOnTheFirstOrderEnabled : RemoteConfig<Boolean>(Key.IS_FREE_SHIPPING_ON_THE_FIRST_ORDER_ENABLED, false)
    /** 0: the flexible update prompt is never shown. */
    object FrequencyCap : RemoteConfig<Long>(Key.FREQUENCY_CAP, 0L)
    object IsLiveStreamSurveyEnabled : RemoteConfig<Boolean>(Key.IS_LIVE_STREAM_SURVEY_ENABLED, false)
    object IsLiveStreamVoucherEnabled : RemoteConfig<Boolean>(Key.IS_LIVE_STREAM_VOUCHER_ENABLED, false)
    object IsEarlyCreditCheckEnabled : RemoteConfig<Boolean>(Key.IS_EARLY_CREDIT_CHECK_ENABLED, false)
    /** Empty: the dashboard page is looked up by its title. */
    object DynamicContentEntryIdForDashboard : RemoteConfig<String>(Key.DYNAMIC_CONTENT_ENTRY_ID_FOR_DASHBOARD, "")
}
