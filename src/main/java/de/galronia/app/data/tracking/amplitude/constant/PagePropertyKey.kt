package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude page properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class PagePropertyKey {
    AMPLITUDE_PAGE_TYPE, APP_SCREEN, COUNTRY, CURRENCY, IS_SHAKE, LANGUAGE;

    val value: String get() = name.lowercase()
}
