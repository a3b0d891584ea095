package address

import de.galronia.app.domain.address.model.DeliveryAddressesAndIsCreateAllowed
import de.galronia.app.domain.address.model.ValidatedAddresses
import de.galronia.app.domain.common.model.Address
import kotlinx.datetime.LocalDate

/**
 * The customer's delivery and invoice addresses on the shop backend and the address check.
 * Implemented by AddressRepositoryImpl, used by the address use cases; the token is
 * the customer's access token.
 */
interface AddressRepository {
    suspend fun getValidatedAddresses(postal: Address.Postal): ValidatedAddresses?
    suspend fun editInvoiceAddress(token: String, postal: Address.Postal)
    suspend fun addLightAccountInvoiceAddress(token: String, postal: Address.Postal, source: LocalDate)
    suspend fun setPreferredDeliveryAddress(token: String, addressId: String)
    suspend fun addDeliveryAddress(token: String, address: Address)
    suspend fun getDeliveryAddressesAndIsCreateAllowed(token: String): DeliveryAddressesAndIsCreateAllowed
    suspend fun replaceDeliveryAddress(token: String, address: Address)
    suspend fun deleteDeliveryAddress(token: String, addressId: String)
}
