/*
 * Describes the navigation action to the register wizard, packing a customer identifier and two
 * origin flags into a Bundle. Each read of the arguments getter builds a new Bundle, so callers
 * never share one instance.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.io.Serializable

data class ActionCheckAccountStatusFragmentToRegisterAccountFragment(
    val customerIdentifier: CustomerIdentifierNavArgs,
    val isFromBasket: Boolean,
    val isFromAccount: Boolean
) : NavDirections {
    override val actionId: Int get() = R.id.toRegisterWizard
    override val arguments: Bundle get() {
        val bundle = Bundle()
        // Reflection on the declared class decides how the identifier is stored. Parcelable is
        // tried first, then Serializable. The matching fromBundle side must read the same key with
        // the same kind.
        if (Parcelable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)){
            bundle.putParcelable("customerIdentifier",this.customerIdentifier as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(CustomerIdentifierNavArgs::class.java)){
            bundle.putSerializable("customerIdentifier",this.customerIdentifier as Serializable)
        }
        else{
            // A class that is neither Parcelable nor Serializable fails here, when the arguments
            // are read, not when the action is built.
            throw UnsupportedOperationException(CustomerIdentifierNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flags are stored under the key names that the destination's argument parser expects.
        bundle.putBoolean("isFromBasket",this.isFromBasket)
        bundle.putBoolean("isFromAccount",this.isFromAccount)
        return bundle
    }
}
