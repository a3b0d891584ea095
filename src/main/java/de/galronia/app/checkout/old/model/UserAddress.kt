/*
 * Wraps an address with default and preferred flags. Equality compares all three values, and
 * hashing combines the same three, so it stays consistent with equality.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.domain.common.model.Address

class UserAddress(
    val address: Address,
    val isDefault: Boolean,
    val isPreferred: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (other is UserAddress) {
            return isDefault == other.isDefault && isPreferred == other.isPreferred && address == other.address
        }
        return false
    }

    // Combines the field hashes with a multiplier of 69, starting from 1
    override fun hashCode(): Int {
        val fields = arrayOf<Any?>(isDefault, isPreferred, address)
        var result = 1
        for (field in fields) {
            // For true, false and an address hashing to h, the result goes 1300, then 90937, then
            // h + 6274653. A null address adds 0, and larger sums wrap around Int.
            result = (field?.hashCode() ?: 0) + 69 * result
        }
        return result
    }

    companion object
}
