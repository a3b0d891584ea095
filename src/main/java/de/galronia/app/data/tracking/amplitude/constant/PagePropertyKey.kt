package de.galronia.app.data.tracking.amplitude.constant

/** Keys of the page properties every Amplitude event carries (PagePropertiesMapper). Written from its callers; each value is its name in snake case. */
enum class PagePropertyKey(val key: String) {
    AMPLITUDE_PAGE_TYPE("amplitude_page_type"),
    APP_SCREEN("app_screen"),
    COUNTRY("country"),
    CURRENCY("currency"),
    IS_SHAKE("is_shake"),
    LANGUAGE("language"),
}
