/*
 * Pairs an address with default and verified flags, compared by value over all three fields.
 */
package de.galronia.app.checkout.model

import de.galronia.app.domain.common.model.Address
import hashing.ObjectHashHelper

class UserAddress(
    val address: Address,
    val isDefault: Boolean,
    val isVerified: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return if (other is UserAddress) {
            (isDefault == other.isDefault) &&
                    (isVerified == other.isVerified) &&
                    (address == other.address)
        } else {
            false
        }
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = ObjectHashHelper.hash(69, isDefault, isVerified, address)

    companion object
}
