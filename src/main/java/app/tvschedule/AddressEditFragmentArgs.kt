/*
 * Holds the arguments of the address edit screen and rebuilds them from a Bundle. fromBundle reads
 * "argAddress" and "argIsLightCustomer", the keys that ActionCheckoutViewPagerToAddressEdit
 * writes. When a key is missing it uses null or false, matching the constructor defaults. equals,
 * hashCode and toString cover both fields.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.model.DeliveryAddress
import java.io.Serializable

class AddressEditFragmentArgs(
    val address: DeliveryAddress? = null,
    val isLightCustomer: Boolean = false
) : NavArgs {
    @Suppress("BooleanMethodIsAlwaysInverted")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressEditFragmentArgs) return false
        if (this.address != other.address) return false
        if (this.isLightCustomer != other.isLightCustomer) return false
        return true
    }
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + (address?.hashCode() ?: 0)
        _result = 31 * _result + (isLightCustomer.hashCode())
        return _result
    }
    override fun toString(): String {
        return "AddressEditFragmentArgs(" +
                "argAddress=" + address + ", " +
                "argIsLightCustomer=" + isLightCustomer +
                ")"
    }

    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): AddressEditFragmentArgs {
            // The class loader is set before any read, so that a parceled address can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(AddressEditFragmentArgs::class.java.classLoader)
            val __address : DeliveryAddress?
            if (bundle.containsKey("argAddress")) {
                // The type check runs only when the key is present. If the key exists but the type
                // is neither Parcelable nor Serializable, reading throws instead of falling back
                // to null.
                if (Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java) || Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
                    // The raw value is read and cast. A stored null stays null, while a stored
                    // value of another type fails the cast.
                    __address = bundle.get("argAddress") as DeliveryAddress?
                } else {
                    throw UnsupportedOperationException(DeliveryAddress::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __address = null
            }
            // A missing key yields false, the same as the constructor default. For example, a
            // Bundle holding only "argAddress" gives isLightCustomer = false.
            val __isLightCustomer : Boolean = if (bundle.containsKey("argIsLightCustomer")) {
                val _arg : Boolean
                _arg = bundle.getBoolean("argIsLightCustomer")
                _arg
            } else {
                false
            }
            return AddressEditFragmentArgs(__address, __isLightCustomer)
        }
    }
}
