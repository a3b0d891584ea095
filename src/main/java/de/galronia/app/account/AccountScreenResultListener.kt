/*
 * Reports the account screen to tracking through the fragment's view model whenever a fragment
 * result arrives, ignoring the request key and the bundle.
 */
package de.galronia.app.account

import android.os.Bundle
import de.galronia.app.domain.tracking.screen.Screen
import androidx.fragment.app.FragmentResultListener

class AccountScreenResultListener(
    val fragment: AccountFragment
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        with(fragment.viewModel) { trackScreen(Screen.Account) }
    }

}
