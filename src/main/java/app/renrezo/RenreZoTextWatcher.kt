/*
 * Forwards the text of the dialog's e-mail field to the fragment's view model after each edit; the
 * other two callbacks do nothing.
 */
package app.renrezo

import android.text.Editable
import android.text.TextWatcher

import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment

class RenreZoTextWatcher(val fragment: RegisterForRenreZoDialogFragment) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //no-op
    }

    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.viewModel
        // A null Editable is passed on as the text "null".
        viewModel.onInputChanged(s.toString())
    }
}
