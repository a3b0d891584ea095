/*
 * Validates the layout after every text change and then notifies the optional callback. It passes
 * no predicate, so non-blank text clears the error and blank text marks one.
 */
package app.ui.widgets

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class ValidatingTextWatcher(
  private val inputLayout: TextInputLayout,
  private val callback: (() -> Unit)?
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(text: Editable?) {
    inputLayout.updateErrorState(text, null)
    callback?.invoke()
  }
}
