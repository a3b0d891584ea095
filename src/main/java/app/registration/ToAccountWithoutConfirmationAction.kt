/*
 * Navigation directions from account registration to the account-without-confirmation screen. The
 * customer identifier is stored in a bundle under the key customerIdentifier.
 */
package app.registration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

data class ToAccountWithoutConfirmationAction(
    val customerIdentifier: CustomerIdentifierNavArgs
) : NavDirections {

  override val actionId: Int
    get() = R.id.action_registerAccountFragment_to_accountWithoutConfirmationFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check runs on the declared class, not on the instance, so every read takes the same
      // branch. Parcelable wins when the class implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
        result.putParcelable("customerIdentifier", this.customerIdentifier as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)) {
        result.putSerializable("customerIdentifier", this.customerIdentifier as Serializable)
      } else {
        // Reached only if the class implements neither Parcelable nor Serializable, and then every
        // read of arguments throws.
        throw UnsupportedOperationException(CustomerIdentifierNavArgs::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String =
      "ActionRegisterAccountFragmentToAccountWithoutConfirmationFragment(customerIdentifier=$customerIdentifier)"
}
