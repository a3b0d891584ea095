package app.input

import android.widget.EditText

/** The field a PhoneNumberFormatter groups as it is typed. */
class PhoneFieldHolder(val editText: EditText) {
    fun currentText(): String = editText.text.toString()
}
