package de.galronia.app.main

import app.account2.CheckAccountStatusContract.CheckAccountStatusResult

class AccountLoginResultListener(
        private val activity: MainActivity
) : f.a_2<CheckAccountStatusResult> {
    override fun c(result: CheckAccountStatusResult) {
        when (result) {
            is CheckAccountStatusResult.AlreadyRegistered -> {
                // The identifier and login origin are passed on so the view model can emit the
                // login destination.
                activity
                        .viewModel
                        .setAccountIdentifier(result.accountIdentifier,result.loginOrigin)
            }
            is CheckAccountStatusResult.ChangeEmailFromRegistration -> {
                // If loginLauncher is null nothing happens; otherwise it is called with null.
                activity.loginLauncher?.a(null)
            }
        }
    }
}
