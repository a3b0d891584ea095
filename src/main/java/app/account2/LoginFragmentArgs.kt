/*
 * Holds the login screen's navigation arguments and rebuilds them from a Bundle. fromBundle
 * demands both keys, checks that each declared type is Parcelable or Serializable, and rejects a
 * null origin. It then calls the constructor with origin first.
 */
package app.account2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

internal data class LoginFragmentArgs(
    val origin: LoginOrigin,
    val customerIdentifierNavArgs: CustomerIdentifierNavArgs? = null
) : NavArgs {

    /**
     * Combines both fields, treating null nav args as 0, e.g. no nav args gives origin.hashCode();
     * equals stays the data-class one.
     */
    override fun hashCode(): Int = (customerIdentifierNavArgs?.hashCode() ?: 0) * 31 + origin.hashCode()

    override fun toString(): String =
        "LoginFragmentArgs(customerIdentifierNavArgs=$customerIdentifierNavArgs, origin=$origin)"

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The class loader lets the Bundle unparcel the app's own argument types.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            val __customerIdentifierNavArgs : CustomerIdentifierNavArgs?
            if (bundle.containsKey("customerIdentifierNavArgs")) {
                // The check runs on the declared class, not on the stored value, so it passes or
                // fails the same way for every bundle.
                if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
                    __customerIdentifierNavArgs = bundle.get("customerIdentifierNavArgs") as
                            CustomerIdentifierNavArgs?
                } else {
                    throw UnsupportedOperationException(CustomerIdentifierNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(
                        "Required argument \"customerIdentifierNavArgs\" is missing and does not have " +
                                "an android:defaultValue")
            }
            val __origin : LoginOrigin?
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(LoginOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(LoginOrigin::class.java)) {
                    __origin = bundle.get("origin") as LoginOrigin?
                    if (__origin == null) {
                        throw IllegalArgumentException("Argument \"origin\" is marked as non-null but" +
                                " was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(LoginOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"origin\" is missing and does not" +
                        " have an android:defaultValue")
            }
            // Argument order follows the constructor, origin first, not the order read.
            return LoginFragmentArgs(__origin, __customerIdentifierNavArgs)
        }
    }
}
