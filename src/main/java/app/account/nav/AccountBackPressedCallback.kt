/*
 * Handles the system back action for the account-without-confirmation screen by closing the
 * hosting activity and opening CheckAccountStatusActivity in its place; the callback is enabled
 * from construction.
 */
package app.account.nav

import androidx.activity.OnBackPressedCallback
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.account.CheckAccountStatusActivity

class AccountBackPressedCallback(val fragment: AccountWithoutConfirmationFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // requireActivity and requireContext throw IllegalStateException when the fragment is
        // detached, so this runs only while attached.
        fragment.requireActivity().run {
            // Calls finish and then starts CheckAccountStatusActivity, both on the fragment's activity.
            finish()
            startActivity(CheckAccountStatusActivity.IntentFactory.createIntent(fragment.requireContext()))
        }
    }
}
