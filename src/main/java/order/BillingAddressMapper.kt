/*
 * Copies an order-history response address into the domain billing address, field by field.
 */
package order

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.domain.order.history.model.Order
import app.mapper3.DefaultDispatcher

class BillingAddressMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<OrderHistoryResponse.Order.Address, Order.Address.Billing>(defaultDispatcher) {

    override suspend fun mapItem(item: OrderHistoryResponse.Order.Address): Order.Address.Billing {
        // street and streetNumber become addressLine1 and addressLine2, with null turned into an
        // empty string. The other fields pass through unchanged, so their nullability must match
        // the Billing constructor.
        return Order.Address.Billing(
            firstName = item.firstName,
            lastName = item.lastName,
            addressLine1 = item.street.orEmpty(),
            addressLine2 = item.streetNumber.orEmpty(),
            postalCode = item.zipCode,
            city = item.city,
            countryCode = item.countryCode,
            addressAddition = item.addressAddition
        )
    }
}
