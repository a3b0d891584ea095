/*
 * Checks the first-name field after each edit and writes the text into the view model. It trims
 * the text, copies the fragment's current edit with the new name and an error that is set or
 * cleared, and pushes that copy.
 */
package app.registration

import de.galronia.app.R
import android.text.Editable
import android.text.TextWatcher
import app.resource.StringResource
import de.galronia.app.registration.RegisterAccountFragment

class FirstNameWatcher(
    val fragment: RegisterAccountFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.viewModel
        val value = s.toString().trim()
        // When no edit exists yet, copy is skipped and null is passed to setValueToFlow.
        val edit = viewModel.currentEdit
        // A trimmed name shorter than three characters gets the error, so "Al" fails and "Ann"
        // clears it. Blank input trims to length 0 and also fails.
        viewModel.setValueToFlow(
            edit?.copy(
                firstName = value,
                firstNameError = if (value.isBlank() || value.length < 3) StringResource(R.string.register_name_error) else null
            )
        )
    }
}
