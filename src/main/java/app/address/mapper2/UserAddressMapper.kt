/*
 * Flattens a user's addresses into one delivery address list: other addresses first, then the
 * invoice address, then the preselected delivery address if it is a different one. mapItem passes
 * the three sources to the three-argument handleAddresses. That method asks the two-argument
 * overload whether the preselected address needs its own entry, and it uses toDeliveryAddress to
 * convert each address with the invoice and default flags it is given.
 */
package app.address.mapper2

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.user.model.UserAddresses
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import gr.p_2
import kotlinx.coroutines.CoroutineDispatcher as B_2

class UserAddressMapper(defaultDispatcher: B_2) : BaseMapper<UserAddresses, List<DeliveryAddress>>(defaultDispatcher) {
    override suspend fun mapItem(itemToConvert: UserAddresses): List<DeliveryAddress> {
        val invoiceAddress = itemToConvert.invoiceAddress
        val preselectedDeliveryAddress = itemToConvert.preselectedDeliveryAddress
        val result = handleAddresses(invoiceAddress, preselectedDeliveryAddress, itemToConvert.otherAddresses)
        return result
    }

    companion object {
        private fun handleAddresses(
            invoiceAddress: Address.Postal?,
            preselectedDeliveryAddress: Address?,
            otherAddresses: List<Address>
        ): List<DeliveryAddress> {
            // The invoice entry is also the default when its id equals the preselected id; invoice
            // id 7 with preselected id 7 gives one entry with both flags true.
            val initial = listOfNotNull(
                invoiceAddress?.let { toDeliveryAddress(it, true, it.id == (preselectedDeliveryAddress?.id)) },
            )

            // A null result from the overload leaves just the invoice entry, or an empty list when
            // there is no invoice address.
            val ownAddresses = handleAddresses(invoiceAddress, preselectedDeliveryAddress)?.let {
                initial.plus(it)
            } ?: initial
            // Other addresses carry neither flag and come before the invoice and preselected
            // entries.
            return otherAddresses.map { toDeliveryAddress(it, false, false) }.plus(ownAddresses)
        }

        /**
         * Gives the preselected address its own default, non-invoice entry only when its id
         * differs from the invoice id, e.g. invoice 7 and preselected 9; equal ids or a null
         * preselected address give null.
         */
        private fun handleAddresses(
            invoiceAddress: Address.Postal?,
            preselectedDeliveryAddress: Address?
        ) = if (invoiceAddress?.id != preselectedDeliveryAddress?.id)
            preselectedDeliveryAddress?.let {
                listOf(toDeliveryAddress(it, false, true))
            }
        else null


        /**
         * Fills only the fields of the address's subtype: postal code, city and second line for
         * postal addresses, post and pack station numbers for pack stations, leaving the rest
         * null.
         */
        private fun toDeliveryAddress(address: Address, isInvoice: Boolean, isPreselectedDeliveryAddress: Boolean): DeliveryAddress {
            val type: AddressType
            val postalCode: String?
            val city: String?
            val addressLine2: String?
            val postNumber: String?
            val packStationNumber: String?

            if (address is Address.Postal) {
                type = AddressType.REGULAR
                postalCode = address.postalCode
                city = address.city
                addressLine2 = address.addressLine2
                postNumber = null
                packStationNumber = null
            } else if (address is Address.PackStation) {
                type = AddressType.PACKSTATION
                postNumber = address.postNumber
                packStationNumber = address.packStationNumber
                postalCode = null
                city = null
                addressLine2 = null
            } else {
                // Any other subtype aborts the whole list with IllegalArgumentException.
                throw IllegalArgumentException("Unsupported type: ${p_2.a(address.javaClass).d()}")
            }

            // every salutation other than MR maps to MRS
            val salutation = if (address.salutation == de.galronia.app.domain.common.model.Salutation.MR) de.galronia.app.model.Salutation.MR else de.galronia.app.model.Salutation.MRS

            return DeliveryAddress(
                type = type,
                id = address.id,
                lastName = address.lastName,
                isDefault = isPreselectedDeliveryAddress,
                isInvoice = isInvoice,
                salutation = salutation,
                postNumber = postNumber,
                street = address.street,
                streetNumber = address.streetNumber,
                city = city,
                postalLocationCode = postalCode,
                countryCode = address.countryCode,
                addressLine1 = address.addressLine1,
                packstationNumber = packStationNumber,
                addressLine2 = addressLine2
            )
        }
    }
}
