/*
 * Bundles a required LoginOrigin and an optional CustomerIdentifierNavArgs for the login
 * destination. Each argument is stored as Parcelable or Serializable depending on its declared
 * class, and the getter builds a new Bundle every time.
 */
package app.di6

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

class LoginAction(
    val origin: LoginOrigin,
    val customerIdentifierNavArgs: CustomerIdentifierNavArgs?,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The check runs even when customerIdentifierNavArgs is null. The nullable cast then
        // passes null through, so the key is still present with a null value.
        if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
            result.putParcelable("customerIdentifierNavArgs", this.customerIdentifierNavArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
            result.putSerializable("customerIdentifierNavArgs", this.customerIdentifierNavArgs as Serializable?)
        } else {
            throw UnsupportedOperationException(CustomerIdentifierNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Origin uses the same class-based choice but a non-null cast; if LoginOrigin is an enum,
        // it lands in the Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(LoginOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(LoginOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int = R.id.action_global_loginFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginAction) return false
        if (customerIdentifierNavArgs != other.customerIdentifierNavArgs) return false
        if (origin != other.origin) return false
        return true
    }

    override fun hashCode(): Int {
        // A null customerIdentifierNavArgs contributes 0, so the hash reduces to origin's hash.
        // For example, null args and an origin hash of 5 give 31*0+5 = 5.
        var result = customerIdentifierNavArgs?.hashCode() ?: 0
        result = 31 * result + origin.hashCode()
        return result
    }

    override fun toString(): String = "ActionGlobalLoginFragment(customerIdentifierNavArgs=$customerIdentifierNavArgs, origin=$origin)"
}
