/*
 * Holds the page context attached to tracking events. It has hand-written equals, hashCode and
 * toString over all six fields, so it compares by value like a data class but has no copy or
 * component functions.
 */
package de.galronia.app.data.tracking.amplitude.model

import de.galronia.app.domain.tallevik.model.CountryCode

class PageProperty(
    val screen: PropertyScreenName,
    val type: PropertyPageType,
    val countryCode: CountryCode,
    val currencyCode: String,
    val languageCode: String,
    val isShake: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageProperty) return false

        if (screen != other.screen) return false
        if (type != other.type) return false
        if (countryCode != other.countryCode) return false
        if (currencyCode != other.currencyCode) return false
        if (languageCode != other.languageCode) return false
        if (isShake != other.isShake) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field compared in equals feeds the hash, combined with the usual multiplier of 31,
        // so equal pages always hash alike.
        var result = screen.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + languageCode.hashCode()
        result = 31 * result + isShake.hashCode()
        return result
    }

    /**
     * Lists every field, so logged pages can be told apart by any value.
     */
    override fun toString(): String {
        return "PageProperty(" +
                "screen=$screen, " +
                "type=$type, " +
                "countryCode=$countryCode, " +
                "currencyCode=$currencyCode, " +
                "languageCode=$languageCode, " +
                "isShake=$isShake)"
    }
}
