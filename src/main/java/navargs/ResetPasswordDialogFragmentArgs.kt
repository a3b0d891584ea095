package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The reset password sheet's argument: the mail link's token. Used by ResetPasswordDialogFragment. */
data class ResetPasswordDialogFragmentArgs(val token: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordDialogFragmentArgs =
            ResetPasswordDialogFragmentArgs(requireNotNull(bundle.getString("token")) { "Required argument \"token\" is missing" })
    }
}
