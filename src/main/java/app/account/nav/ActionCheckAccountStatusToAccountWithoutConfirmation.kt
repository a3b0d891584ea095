/*
 * Navigation direction from the account-status check to the account-without-confirmation screen,
 * carrying one required customer identifier under the "customerIdentifier" key. That key must
 * match the one AccountWithoutConfirmationFragmentArgs.fromBundle reads. Otherwise the target
 * screen throws because the argument is missing.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

class ActionCheckAccountStatusToAccountWithoutConfirmation(
    val customerIdentifier: CustomerIdentifierNavArgs
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // The identifier is stored as a Parcelable when the type allows. Otherwise it falls back
        // to Serializable, or throws UnsupportedOperationException when neither interface applies.
        if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
            result.putParcelable(
                "customerIdentifier",
                this.customerIdentifier
            )
        } else {
            if (!Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
                throw UnsupportedOperationException(
                    CustomerIdentifierNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable(
                "customerIdentifier",
                this.customerIdentifier as Serializable
            )
        }
        return result
    }

    override val actionId: Int get() {
        return R.id.action_checkAccountStatusFragment_to_accountWithoutConfirmationFragment
    }

    /**
     * Two instances are equal when their identifiers are equal; hashCode uses the identifier alone
     * so that it stays consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionCheckAccountStatusToAccountWithoutConfirmation) {
            return false
        } else {
            return this.customerIdentifier == other.customerIdentifier
        }
    }

    override fun hashCode(): Int {
        return this.customerIdentifier.hashCode()
    }

    override fun toString(): String {
        return "ActionCheckAccountStatusFragmentToAccountWithoutConfirmationFragment(customerIdentifier=" + this.customerIdentifier + ")"
    }
}
