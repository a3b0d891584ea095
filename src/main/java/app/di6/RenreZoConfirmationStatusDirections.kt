/*
 * Wraps a confirmation id as the String argument of the global action to the confirmation status
 * dialog fragment. The arguments getter returns a new Bundle on each read, and two instances are
 * equal exactly when their ids are equal.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class RenreZoConfirmationStatusDirections(
    val confirmationId: String
) : NavDirections {

    override val actionId: Int = R.id.action_global_renreZoConfirmationStatusDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key is renreZoConfirmationId, not the property name confirmationId.
            result.putString("renreZoConfirmationId", this.confirmationId)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as RenreZoConfirmationStatusDirections

        if (confirmationId != other.confirmationId) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is just the id's String hash, which matches equals because equals compares only
        // the id.
        var result = confirmationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalRenreZoConfirmationStatusDialogFragment(renreZoConfirmationId=$confirmationId)"
    }
}
