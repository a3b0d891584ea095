package de.galronia.app.domain.tallevik.model

/**
 * The shop countries: [rawValue] as the localized backend configuration names them, [value] the
 * ISO country code. Unknown raw values fall back to [DEFAULT].
 */
enum class CountryCodeRawValue(val rawValue: String, val value: String) {
    GERMANY("de", "DE"),
    AUSTRIA("at", "AT"),
    SWITZERLAND("ch", "CH"),
    DEFAULT("default", "DE");

    val countryCode: String get() = value

    companion object {
        fun fromRawValue(rawValue: String?): CountryCodeRawValue =
            entries.firstOrNull { it != DEFAULT && (it.rawValue.equals(rawValue, true) || it.value.equals(rawValue, true)) }
                ?: DEFAULT
    }
}
