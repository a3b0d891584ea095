package countrycode

import de.galronia.search.search.domain.model.SearchCountryCode

/**
 * The country a search request is sent for, read anew on each call of the function
 * [countryCode] returns.
 */
abstract class CountryCodeProvider {
    abstract fun countryCodeSource(): () -> SearchCountryCode

    fun countryCode(): () -> SearchCountryCode = countryCodeSource()
}
