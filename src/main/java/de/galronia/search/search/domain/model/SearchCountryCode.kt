package de.galronia.search.search.domain.model

/** A country the search serves; [code] is the country code sent with a request. */
enum class SearchCountryCode(val code: String) {
    DE("de"),
    AT("at"),
    CH("ch"),
}
