/*
 * Gives mappers that implement this interface default extension helpers that turn an Address into
 * display lines: name, street or Packstation, zip and city, and a localized country name.
 */
package address2

import android.content.Context
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration

interface AddressFormatter {

    fun Address.requireId(): String {
        val id = this.id
        // The id is copied to a local first so the null check smart-casts it for the return.
        if (id == null) {
            throw IllegalArgumentException("The address $this has no ID")
        } else {
            return id
        }
    }

    fun Address.formatNameLine() =
        String.format("%s %s", firstName, lastName)

    fun Context.getCountryName(address: Address): String =
        run {
            val countryCode = address.countryCode
            // Wraps the raw code in CountryCode, looks up its UI configuration and resolves the
            // name resource with this Context.
            getString(CountryUiConfiguration.getConfiguration(CountryCode(countryCode)).nameRes)
        }

    /**
     * Only PackStation and Postal are formatted; any other subtype throws.
     */
    fun Address.formatRecipientLine() = when (this) {
        is Address.PackStation -> String.format("Packstation: %s", packStationNumber)
        is Address.Postal -> String.format("%s %s", street, streetNumber)
        else -> throw IllegalArgumentException("Unknown address type: $this")
    }

    fun Address.formatCityLine() = String.format("%s %s", zipCode, city)
}
