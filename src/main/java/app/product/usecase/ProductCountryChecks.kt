/*
 * Lets implementers test whether a product lists a country code, ignoring case; an empty country
 * list gives false.
 */
package app.product.usecase

import de.galronia.app.domain.product.model.Product

interface ProductCountryChecks {
    fun Product.isAvailableInCountry(countryCode: String): Boolean {
        return availableCountries.any { countryCode.equals(it, ignoreCase = true) }
    }
}
