package app.account.nav

import app.result.m_2
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.account.CheckAccountStatusActivity

class AccountBackPressedCallback(val fragment: AccountWithoutConfirmationFragment) : m_2(true) {

    override fun b() {
        fragment.g1().run {
            // Calls finish and then starts CheckAccountStatusActivity, both on the object g1
            // returns.
            finish()
            startActivity(CheckAccountStatusActivity.IntentFactory.createIntent(fragment.requireContext()))
        }
    }
}
