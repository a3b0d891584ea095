/*
 * Describes one navigation action whose only argument is a fixed checkout origin. The navigation
 * controller reads actionId to pick the destination and arguments to fill the destination's
 * Bundle. Equality, hash and string form are all built from that same constant, so any two
 * instances compare equal and share one hash.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.addresssuggestion.model.NavigationOrigin
import java.io.Serializable

class ActionAddressEditToAddressSuggestionCheckout : NavDirections {
    public override val arguments: Bundle get() {
        val result = Bundle()
        val _value : NavigationOrigin = NavigationOrigin.CHECK_OUT
        // The Bundle write is chosen by the origin class's runtime type: Parcelable is checked
        // first, then Serializable. A Java enum is Serializable, so an enum lands in the second
        // branch.
        if (Parcelable::class.java.isAssignableFrom(NavigationOrigin::class.java)) {
            result.putParcelable("navigationOrigin", _value as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NavigationOrigin::class.java)) {
            result.putSerializable("navigationOrigin", _value)
        } else {
            // Reached only when the origin type is neither Parcelable nor Serializable, and then
            // every read of arguments throws.
            throw UnsupportedOperationException(NavigationOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    public override val actionId: Int get() = R.id.actionAddressEditFragmentToAddressSuggestionFragmentCheckout
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAddressEditToAddressSuggestionCheckout) return false
        val otherNavigationOrigin : NavigationOrigin = NavigationOrigin.CHECK_OUT
        if (NavigationOrigin.CHECK_OUT != otherNavigationOrigin) return false
        return true
    }
    public override fun hashCode(): Int {
        var result = 0
        val _navigationOrigin : NavigationOrigin = NavigationOrigin.CHECK_OUT
        // The running value starts at 0, so the result is just the origin constant's own hash.
        result = 31 * result + (_navigationOrigin.hashCode())
        return result
    }
    public override fun toString(): String = "ActionAddressEditFragmentToAddressSuggestionFragmentCheckout(" + "navigationOrigin=" + (NavigationOrigin.CHECK_OUT) + ")"
}
