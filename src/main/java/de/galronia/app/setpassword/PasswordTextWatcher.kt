/*
 * Forwards every text change in the password field to the fragment's view model through
 * onPasswordEdit. Only the final text after each change is used.
 */
package de.galronia.app.setpassword

import android.text.Editable
import android.text.TextWatcher

internal class PasswordTextWatcher(
    private val fragment: SetNewPasswordDialogFragment,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // noop
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // noop
    }

    override fun afterTextChanged(editable: Editable?) {
        with(fragment.viewModel) {
            // A null editable becomes the text "null" through Kotlin's nullable toString.
            val newPassword = editable.toString()

            onPasswordEdit(newPassword)
        }
    }
}
