/*
 * Attaches validation listeners to a TextInputLayout's edit text and reads or sets its error
 * state. Both the text watcher and the focus listener end in updateErrorState, which either clears
 * the error or shows an error without a message.
 */
package app.ui.widgets

import de.galronia.app.R
import android.text.Editable
import android.text.TextWatcher
import app.resource.StringResource
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.addValidationWatcher(callback: (() -> Unit)? = null) {
  editText?.addTextChangedListener(ValidatingTextWatcher(this, callback))
}

fun TextInputLayout.setFocusValidator(shouldShowError: (() -> Boolean)?) {
  editText?.onFocusChangeListener = FocusValidationListener(this, shouldShowError)
}

fun TextInputLayout.addTextChangedAction(action: (Editable?) -> Unit) {
  editText?.addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
      action(s)
    }

  })
}

fun TextInputLayout.getInputText(): String? = editText?.text?.toString()

fun TextInputLayout.isInputNotEmpty(): Boolean {
  // Returns false while an error is set, when there is no edit text, or when the text is blank.
  return editText?.takeIf { error == null }?.text?.isNotBlank() ?: false
}

fun TextInputLayout.setErrorStateFrom(stringResource: StringResource?) {
    val message = stringResource?.let { context.getString(it.value) }
    error = message
    // A null resource clears the error, and an empty string leaves the error display disabled.
    isErrorEnabled = message?.isNotEmpty() == true
}

fun TextInputLayout.setErrorMessage(message: String?, keepErrorIcon: Boolean) {
    isErrorEnabled = true
    if (!keepErrorIcon) {
        setErrorIconDrawable(null)
    }
    // A null message is replaced by a single space, so the layout still shows its error state with
    // no readable text.
    error = message ?: " "
}

fun TextInputLayout.clearError() {
    boxStrokeColor = context.getColor(R.color.text_input_box_stroke)
    error = null
    isErrorEnabled = false
}

// Blank input or a failed check marks the field as erroneous without a message
fun TextInputLayout.updateErrorState(
    text: Editable?,
    shouldShowError: (() -> Boolean)?
) {
  // With no predicate, non-blank text clears the error.
  val shouldShow = shouldShowError?.invoke() ?: true
  if (text.isNullOrBlank()) {
    setErrorMessage(null, true)
  } else if (shouldShow) {
    clearError()
  } else {
    setErrorMessage(null, true)
  }
}
