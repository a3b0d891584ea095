package de.galronia.app.account

import androidx.activity.result.ActivityResultLauncher
import de.galronia.app.main.MainActivity

/**
 * The check-account flow MainActivity starts for a registration (CheckAccountStatusContract,
 * CheckAccountStatusActivity). Used by AccountEventHandler.
 */
@Suppress("UNCHECKED_CAST")
internal val MainActivity.checkAccountFlowHandler: ActivityResultLauncher<Any?>?
    get() = checkAccountStatusLauncher as ActivityResultLauncher<Any?>

/**
 * The registration flow MainActivity starts from the login screen ("register"), used by
 * LoginFragment: the same account check.
 */
internal val MainActivity.registrationLauncher: ActivityResultLauncher<Any?>?
    get() = checkAccountFlowHandler

/**
 * Reopens the account check to change the e-mail from the registration (AccountLoginResultListener's
 * ChangeEmailFromRegistration).
 */
internal val MainActivity.loginLauncher: ActivityResultLauncher<Any?>?
    get() = checkAccountFlowHandler
