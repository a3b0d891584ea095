/*
 * Handles consents returned by the account screen's consent dialog: tracks Screen.Account, then
 * passes the list to the fragment's view model.
 */
package de.galronia.app.account

import com.usercentrics.sdk.UsercentricsServiceConsent
import de.galronia.app.domain.tracking.screen.Screen

class ConsentsHandler(private val fragment: AccountFragment) : (List<UsercentricsServiceConsent>) -> Unit {

    override fun invoke(consents: List<UsercentricsServiceConsent>) {
        fragment.viewModel.trackScreen(Screen.Account)
        fragment.viewModel.onConsentSettingsChange(usercentricsConsents = consents)
    }
}
