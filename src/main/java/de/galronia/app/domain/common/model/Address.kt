package de.galronia.app.domain.common.model

/**
 * A customer address: a street address or a pack station. Used by the address,
 * user and checkout mappers.
 */
abstract class Address {
    abstract val salutation: Salutation
    abstract val firstName: String
    abstract val lastName: String
    abstract val zipCode: String
    abstract val city: String
    abstract val countryCode: String
    abstract val id: String?
    abstract val isDefault: Boolean

    /** The kinds of address the backend sends (AddressResponse.type). */
    enum class Type { POSTAL, PACK_STATION }

    /** Implemented by addresses that carry a street (postal and validated addresses). */
    interface WithPostalInformation

    data class Postal(
        val street: String,
        val streetNumber: String,
        override val salutation: Salutation,
        override val firstName: String,
        override val lastName: String,
        override val zipCode: String,
        override val city: String,
        override val countryCode: String,
        val addressAddition: String? = null,
        override val id: String? = null,
        override val isDefault: Boolean = false
    ) : Address(), WithPostalInformation

    data class PackStation(
        val packStationNumber: String,
        val postNumber: String,
        override val id: String?,
        override val salutation: Salutation,
        override val firstName: String,
        override val lastName: String,
        override val zipCode: String,
        override val city: String,
        override val countryCode: String,
        override val isDefault: Boolean = false
    ) : Address()
}
