/*
 * Navigation directions from checkout confirmation to the rate-app dialog that pass a single
 * Screen argument. Equality, hash code and text form all depend on that screen alone.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.domain.tracking.screen.Screen
import java.io.Serializable

class ToRateAppDirections(
    private val screen: Screen
) : NavDirections {
    override val actionId: Int = R.id.action_actionCheckoutConfirmationFragment_to_rateAppDialog_checkout

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Screen is checked at runtime. Parcelable is tried first, then Serializable (enums
            // qualify as Serializable). A Screen that is neither makes every read of arguments
            // throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(Screen::class.java)) {
                result.putParcelable("screen", screen as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Screen::class.java)) {
                result.putSerializable("screen", screen as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Screen::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToRateAppDirections) return false
        if (screen != other.screen) return false
        return true
    }

    override fun hashCode(): Int = screen.hashCode()

    override fun toString(): String = "ActionCheckoutConfirmationFragmentToRateAppDialogCheckout(screen=$screen)"
}
