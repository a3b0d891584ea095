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
