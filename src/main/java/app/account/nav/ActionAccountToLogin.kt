/*
 * Navigation direction from the account screen to the login screen that takes no constructor
 * arguments. The customer identifier is always null and the origin is always LoginOrigin.ACCOUNT.
 * The arguments getter writes both values with the Bundle method that matches the serialisation
 * interface each type implements. It throws UnsupportedOperationException for a type that
 * implements neither.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

class ActionAccountToLogin() : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // Even though the stored value is null, the type check still decides between putParcelable
        // and putSerializable. A type with neither interface throws here.
        if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
            result.putParcelable(
                "customerIdentifierNavArgs",
                null
            )
        } else {
            if (!Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
                throw UnsupportedOperationException(
                    CustomerIdentifierNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable(
                "customerIdentifierNavArgs",
                null
            )
        }

        // The origin is fixed to ACCOUNT; the cast to Parcelable is guarded by the class check on
        // this line.
        if (Parcelable::class.java.isAssignableFrom(LoginOrigin::class.java)) {
            result.putParcelable(
                "origin",
                LoginOrigin.ACCOUNT as Parcelable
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
                LoginOrigin.ACCOUNT as Serializable
            )
        }

        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_loginFragment
    }

    /**
     * Instances hold no state, so any two are equal. hashCode uses only the fixed origin, so equal
     * instances also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionAccountToLogin) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        return LoginOrigin.ACCOUNT.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountFragmentToLoginFragment(customerIdentifierNavArgs=null, origin=" + LoginOrigin.ACCOUNT + ")"
    }
}
