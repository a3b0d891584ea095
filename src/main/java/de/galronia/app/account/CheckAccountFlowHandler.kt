package de.galronia.app.account

import androidx.activity.result.ActivityResultLauncher
import de.galronia.app.main.MainActivity

/**
 * The check-account flow MainActivity starts for a registration (CheckAccountStatusContract).
 * Written from its caller (AccountEventHandler): MainActivity registers no such launcher yet, so
 * there is none to start and the account screen does nothing on "register".
 */
internal val MainActivity.checkAccountFlowHandler: ActivityResultLauncher<Any?>?
    get() = null

/**
 * The registration flow MainActivity starts from the login screen ("register"). Written from its
 * caller (LoginFragment): like checkAccountFlowHandler, MainActivity registers no such launcher
 * yet, so nothing starts.
 */
internal val MainActivity.registrationLauncher: ActivityResultLauncher<Any?>?
    get() = checkAccountFlowHandler
