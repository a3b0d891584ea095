package de.galronia.app.domain.navigation.model

/**
 * The kind of navigation element a tracked navigation starts from; [value] is the tracked property
 * value.
 */
enum class NavigationType {
    BRAND_NAME,
    CTA_BUTTON,
    FILTER_CHIPS,
    MAIN,
    QUICK_LINK,
    TV_PROGRAM;

    val value: String get() = name.lowercase()
}
