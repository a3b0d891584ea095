/*
 * Holds a token for the global action to the set-new-password dialog fragment and hands it over
 * under the key token, in a Bundle created fresh on every read of arguments. Two instances are
 * equal, and hash alike, exactly when their tokens are equal.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class SetNewPasswordDirections(
    val token: String
) : NavDirections {

    override val actionId: Int = R.id.action_global_setNewPasswordDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("token", this.token)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SetNewPasswordDirections

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalSetNewPasswordDialogFragment(token=$token)"
    }
}
