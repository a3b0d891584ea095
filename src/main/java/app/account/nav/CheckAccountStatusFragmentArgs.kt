/*
 * Reads the two optional flags for the account-status check screen from a navigation Bundle,
 * defaulting each to false when its key is absent. As a data class, it takes its equality and
 * hashing from both flags.
 */
package app.account.nav

import androidx.navigation.NavArgs
import android.os.Bundle

data class CheckAccountStatusFragmentArgs(
    val isFromAccount: Boolean = false,
    val isFromBasket: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckAccountStatusFragmentArgs {
            return CheckAccountStatusFragmentArgs(
                if (bundle.apply { classLoader = CheckAccountStatusFragmentArgs::class.java.classLoader }.containsKey("isFromAccount")) {
                    bundle.getBoolean("isFromAccount")
                } else {
                    false
                },
                if (bundle.containsKey("isFromBasket")) {
                    bundle.getBoolean("isFromBasket")
                } else {
                    false
                }
            )
        }
    }
}
