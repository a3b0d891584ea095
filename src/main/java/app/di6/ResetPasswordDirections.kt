/*
 * Passes a token string as the only argument, under the key token, of the global action to the
 * reset-password dialog fragment. A new Bundle is built on every read of arguments, and equality
 * and hashing use only the token.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class ResetPasswordDirections(
    val token: String
) : NavDirections {

    override val actionId: Int = R.id.action_global_resetPasswordDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("token", this.token)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ResetPasswordDirections

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalResetPasswordDialogFragment(token=$token)"
    }
}
