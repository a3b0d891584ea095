/*
 * Navigation direction from the account-status check to the login screen. It carries a required
 * LoginOrigin and an optional customer identifier, both supplied by the caller, unlike
 * ActionAccountToLogin, which fixes them. The arguments getter writes each value under its key
 * with the Bundle method that matches the type's serialisation interface.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

class ActionCheckAccountStatusToLogin(
    val origin: LoginOrigin,
    val customerIdentifierNavArgs: CustomerIdentifierNavArgs?
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // A null identifier is written as a null entry, so the key is present either way. If the
        // type implements neither interface, the key is omitted without error.
        if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
            result.putParcelable(
                "customerIdentifierNavArgs",
                this.customerIdentifierNavArgs
            )
        } else if (Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
            result.putSerializable(
                "customerIdentifierNavArgs",
                this.customerIdentifierNavArgs as java.io.Serializable?
            )
        }

        // The origin is required: if LoginOrigin implements neither interface, reading arguments
        // throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(LoginOrigin::class.java)) {
            result.putParcelable(
                "origin",
                this.origin as Parcelable
            )
        } else {
            if (!Serializable::class.java.isAssignableFrom(LoginOrigin::class.java)) {
                throw UnsupportedOperationException(
                    LoginOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable(
                "origin",
                this.origin as Serializable
            )
        }

        return result
    }

    override val actionId: Int get() {
        return R.id.action_checkAccountStatusFragment_to_loginFragment
    }

    /**
     * Compares origin first and then the identifier with null-safe equality. Two instances with
     * the same origin and null identifiers are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionCheckAccountStatusToLogin) {
            return false
        } else {
            if (this.origin != other.origin) {
                return false
            } else {
                return this.customerIdentifierNavArgs == other.customerIdentifierNavArgs
            }
        }
    }

    override fun hashCode(): Int {
        // The result is the origin hash times 31 plus the identifier hash, where a null identifier
        // adds 0.
        var result = this.origin.hashCode() * 31
        return result + (this.customerIdentifierNavArgs?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActionCheckAccountStatusFragmentToLoginFragment(origin=" + this.origin + ", customerIdentifierNavArgs=" + this.customerIdentifierNavArgs + ")"
    }
}
