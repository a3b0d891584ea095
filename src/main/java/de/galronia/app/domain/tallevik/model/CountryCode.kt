package de.galronia.app.domain.tallevik.model

import java.util.Locale

@JvmInline
value class CountryCode(val value: String) {
    /**
     * Case-sensitive, so "de" fails; invalid input throws IllegalArgumentException.
     */
    init {
        // Only ISO 3166 alpha-2 country codes known to the platform are accepted
        require(value in Locale.getISOCountries()) { "Invalid value $value for country code" }
    }

    /**
     * Empty companion lets other files declare extensions on CountryCode.
     */
    companion object
}
