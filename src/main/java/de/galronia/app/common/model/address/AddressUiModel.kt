package de.galronia.app.common.model.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address as the screens show it: a postal address or a pack station, each with the holder's
 * name and the localized country name beside its code.
 */
abstract class AddressUiModel : Parcelable {
    abstract val salutation: String
    abstract val firstName: String
    abstract val lastName: String
    abstract val zipCode: String
    abstract val city: String
    abstract val countryCode: String
    abstract val countryName: String

    /** An address with street name and number, as postal and validated addresses carry. */
    interface WithPostalInformation {
        val firstName: String
        val lastName: String
        val streetName: String
        val streetNumber: String
        val salutation: String
        val zipCode: String
        val city: String
        val countryCode: String
        val countryName: String
    }

    @Parcelize
    data class Postal(
        override val streetName: String,
        override val streetNumber: String,
        override val salutation: String,
        override val firstName: String,
        override val lastName: String,
        override val zipCode: String,
        override val city: String,
        override val countryCode: String,
        override val countryName: String,
    ) : AddressUiModel(), WithPostalInformation

    @Parcelize
    data class PackStation(
        val stationNumber: String,
        val postnumber: String,
        override val salutation: String,
        override val firstName: String,
        override val lastName: String,
        override val zipCode: String,
        override val city: String,
        override val countryCode: String,
        override val countryName: String,
    ) : AddressUiModel()
}
