/*
 * Converts a delivery address from the order history response into the domain delivery address.
 * Every field is copied one to one except the optional type string, which goes through the
 * injected address type mapper.
 */
package de.galronia.app.data.order.history.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.domain.order.history.model.Order
import app.mapper3.DefaultDispatcher
import order.AddressTypeMapper

class OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper(
    private val addressTypeStringToEnumMapper: AddressTypeMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<OrderHistoryResponse.Order.Address, Order.Address.Delivery>(defaultDispatcher) {
    override suspend fun mapItem(input: OrderHistoryResponse.Order.Address): Order.Address.Delivery {
        return Order.Address.Delivery(
            firstName = input.firstName,
            lastName = input.lastName,
            street = input.street,
            streetNumber = input.streetNumber,
            zipCode = input.zipCode,
            city = input.city,
            countryCode = input.countryCode,
            postNumber = input.postNumber,
            packstationNumber = input.packStationNumber,
            type = input.type?.let {
                // The address gets UNKNOWN when the response has no type, because the mapper is
                // then never called. It also gets UNKNOWN when the mapper returns null for the
                // given string.
                addressTypeStringToEnumMapper.map(it)
            } ?: Order.AddressType.UNKNOWN,
            addressAddition = input.addressAddition
        )
    }
}
