package wishlist

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.galronia.app.domain.login.usecase.LogoutUseCase
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.get

/*
 * The logout confirmation of the account screen. Used by AccountEventHandler.
 */

/**
 * Logging out goes on only while the screen is still attached, so no dialog is opened for a
 * fragment that has already left its activity.
 */
fun Fragment.showHintWhenWishlistItemsExist(): Boolean = isAdded && !isStateSaved

/**
 * Asks the user to confirm the logout with the message [messageRes]; on confirmation the session,
 * the user's data, checkout, basket and wish-list state are reset through [LogoutUseCase].
 */
fun displayLogoutConfirmationDialog(@StringRes messageRes: Int, fragment: Fragment) {
    AlertDialog.Builder(fragment.requireContext())
        .setMessage(messageRes)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            fragment.lifecycleScope.launch {
                runCatching { fragment.get<LogoutUseCase>().execute() }
                    .onFailure { Logger.e(it, "Could not log out") }
            }
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
