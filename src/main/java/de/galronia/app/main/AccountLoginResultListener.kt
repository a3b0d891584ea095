/*
 * Handles the result of an account status check for the main activity. An already registered
 * account passes its identifier and login origin to the view model, a request to change the
 * registration email launches the login again, and any other result is ignored.
 */
package de.galronia.app.main

import androidx.activity.result.ActivityResultCallback
import app.account2.CheckAccountStatusContract.CheckAccountStatusResult
import de.galronia.app.account.loginLauncher

internal class AccountLoginResultListener(
        private val activity: MainActivity
) : ActivityResultCallback<CheckAccountStatusResult> {
    override fun onActivityResult(result: CheckAccountStatusResult) {
        when (result) {
            is CheckAccountStatusResult.AlreadyRegistered -> {
                activity
                        .viewModel
                        .setAccountIdentifier(result.accountIdentifier,result.loginOrigin)
            }
            is CheckAccountStatusResult.ChangeEmailFromRegistration -> {
                // The launcher is nullable, so the call does nothing while it is unset.
                activity.loginLauncher?.launch(Unit)
            }
            else -> Unit
        }
    }
}
