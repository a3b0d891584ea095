package app.nav.args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The set-first-password sheet's argument: the activation mail link's token. Used by SetNewPasswordDialogFragment. */
data class SetNewPasswordDialogFragmentArgs(val token: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetNewPasswordDialogFragmentArgs =
            SetNewPasswordDialogFragmentArgs(requireNotNull(bundle.getString("token")) { "Required argument \"token\" is missing" })
    }
}
