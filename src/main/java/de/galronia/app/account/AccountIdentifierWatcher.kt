/*
 * Forwards the full field text to CheckAccountStatusViewModel after every edit; the before-change
 * and on-change callbacks do nothing.
 */
package de.galronia.app.account

import android.text.Editable
import android.text.TextWatcher

class AccountIdentifierWatcher(private val fragment: CheckAccountStatusFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* ignore */
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* ignore */
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.onAccountIdentifierChange(value = s.toString())
    }
}
