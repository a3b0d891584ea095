/*
 * Describes the navigation action from the checkout pager to address editing, carrying an optional
 * delivery address and a customer flag. arguments writes both under "argAddress" and
 * "argIsLightCustomer", which AddressEditFragmentArgs.fromBundle reads back, so the key names must
 * stay in step across both files. Equality and hashing use the same two fields.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.model.DeliveryAddress
import java.io.Serializable

class ActionCheckoutViewPagerToAddressEdit(
    val address: DeliveryAddress?,
    val isLightCustomer: Boolean
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // There is no else branch. If the address type is neither Parcelable nor Serializable, no
        // address entry is written, and fromBundle then falls back to null.
        if (Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
            result.putParcelable("argAddress", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
            result.putSerializable("argAddress", this.address)
        }
        result.putBoolean("argIsLightCustomer", this.isLightCustomer)
        return result
    }
    override val actionId: Int get() = R.id.actionCheckoutViewPagerFragmentToAddressEditFragment
    @Suppress("BooleanMethodIsAlwaysInverted")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCheckoutViewPagerToAddressEdit) return false
        if (this.address != other.address) return false
        if (this.isLightCustomer != other.isLightCustomer) return false
        return true
    }
    override fun hashCode(): Int {
        var _result = 0
        // A null address contributes 0. For example, a null address with true gives 31*0+0 = 0,
        // then 31*0 + true.hashCode() = 1231.
        _result = 31 * _result + (address?.hashCode() ?: 0)
        _result = 31 * _result + (isLightCustomer.hashCode())
        return _result
    }
    override fun toString(): String {
        return "ActionCheckoutViewPagerFragmentToAddressEditFragment(" +
                "argAddress=" + address + ", " +
                "argIsLightCustomer=" + isLightCustomer +
                ")"
    }
}
