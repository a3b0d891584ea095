package app.user.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.address.model.DeliveryAddressesAndIsCreateAllowed
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.user.model.UserAddresses
import de.galronia.app.domain.user.model.UserDetails

class DeliveryAddressesToUserAddressesMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Pair<DeliveryAddressesAndIsCreateAllowed, UserDetails>, UserAddresses>(
        defaultDispatcher
    ) {

    /**
     * The invoice address and the current delivery address come from the user details. The list of
     * other addresses (postal and pack station) and the create flag come from the delivery info.
     */
    override suspend fun mapItem(source: Pair<DeliveryAddressesAndIsCreateAllowed, UserDetails>): UserAddresses {
        val (deliveryInfo, userDetailsToMap) = source
        val (deliveryAddresses, isCreateAllowed) = deliveryInfo
        // The current delivery address is taken out of the list so it appears only once. remove
        // compares by equals, drops only the first match and changes nothing if the address is
        // absent.
        return UserAddresses(
            invoiceAddress = userDetailsToMap.invoiceAddress,
            deliveryAddress = userDetailsToMap.deliveryAddress,
            otherAddresses = deliveryAddresses
                .toCollection(ArrayList())
                .also { it.remove(userDetailsToMap.deliveryAddress) },
            isCreateAllowed = isCreateAllowed
        )
    }
}
