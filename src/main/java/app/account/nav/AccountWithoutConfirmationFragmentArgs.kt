/*
 * Holds the single required customer identifier for AccountWithoutConfirmationFragment and
 * rebuilds it from a navigation Bundle. fromBundle reads the value under the "customerIdentifier"
 * key, the same key ActionCheckAccountStatusToAccountWithoutConfirmation writes, so the two must
 * change together. Equality, hashing and text form depend only on that identifier.
 */
package app.account.nav

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

class AccountWithoutConfirmationFragmentArgs(
    val customerIdentifier: CustomerIdentifierNavArgs
) : NavArgs {

    /**
     * Two instances are equal exactly when their identifiers are equal, which keeps this
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountWithoutConfirmationFragmentArgs) return false
        if (customerIdentifier != other.customerIdentifier) return false
        return true
    }

    override fun hashCode(): Int {
        return customerIdentifier.hashCode()
    }

    override fun toString(): String {
        return "AccountWithoutConfirmationFragmentArgs(customerIdentifier=$customerIdentifier)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountWithoutConfirmationFragmentArgs {
            val __customerIdentifier : CustomerIdentifierNavArgs?
            if (bundle.apply { classLoader = AccountWithoutConfirmationFragmentArgs::class.java.classLoader }.containsKey("customerIdentifier")) {
                // Checks at runtime that the type can be held in a Bundle at all; if neither
                // interface applies, an UnsupportedOperationException is thrown instead of
                // attempting the cast.
                if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
                    __customerIdentifier = bundle.get("customerIdentifier") as CustomerIdentifierNavArgs?
                    if (__customerIdentifier == null) {
                        throw IllegalArgumentException("Argument \"customerIdentifier\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CustomerIdentifierNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customerIdentifier\" is missing and does not have an android:defaultValue")
            }
            return AccountWithoutConfirmationFragmentArgs(__customerIdentifier)
        }
    }
}
