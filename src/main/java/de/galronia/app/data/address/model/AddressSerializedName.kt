/*
 * Keeps in one place the JSON key strings that the address request and response models share.
 */
package de.galronia.app.data.address.model

object AddressSerializedName {
    /**
     * Only Update and AddressResponse send or read this key; Create has no id.
     */
    const val ADDRESS_ID = "id"
    const val POST_NUMBER = "post_number"
    const val PACKSTATION_NUMBER = "packstation_number"
    const val STREET = "street"
    const val STREET_NUMBER = "street_number"
    const val SALUTATION = "salutation"
    const val FIRST_NAME = "first_name"
    const val LAST_NAME = "last_name"
    const val ZIP_CODE = "zip_code"
    const val CITY = "city"
    const val COUNTRY_CODE = "country_code"
    const val TYPE = "type"
    const val IS_DEFAULT = "is_default"
    const val ADDRESS_ADDITION = "address_addition"
}
