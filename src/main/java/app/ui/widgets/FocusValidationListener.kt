/*
 * Re-runs the layout's error check with the optional predicate when the field gains focus; losing
 * focus or a missing edit text does nothing.
 */
package app.ui.widgets

import android.view.View
import com.google.android.material.textfield.TextInputLayout

class FocusValidationListener(
  private val inputLayout: TextInputLayout,
  private val shouldShowError: (() -> Boolean)?
) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    if (!hasFocus) return
    with(inputLayout) {
      editText?.text?.let { editable ->
        updateErrorState(editable, shouldShowError)
      }
    }
  }
}
