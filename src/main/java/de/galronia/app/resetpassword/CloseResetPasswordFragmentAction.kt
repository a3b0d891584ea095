/*
 * Waits CLOSE_DELAY_MILLIS (five seconds) inside a suspending call and then dismisses the given
 * reset-password sheet.
 */
package de.galronia.app.resetpassword

import kotlinx.coroutines.delay

internal class CloseResetPasswordFragmentAction(
    private val fragment: ResetPasswordDialogFragment
) {
    suspend operator fun invoke() {
        delay(ResetPasswordDialogFragment.CLOSE_DELAY_MILLIS)
        fragment.dismiss()
    }
}
