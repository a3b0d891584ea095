/*
 * Change callback for the birthdate field: text that fails the format check is ignored, while
 * accepted text is stored and the error flag is set when the birthdate check fails.
 */
package app.search.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DateFieldChangeHandler(
    private val isStringDateFormatValid: (String) -> Boolean,
    private val isBirthdateValid: (String) -> Boolean,
    private val valueState: MutableState<String>,
    private val validState: MutableState<Boolean>,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        val text = value.text
        if (isStringDateFormatValid(text)) {
            valueState.value = text
            validState.value = !isBirthdateValid(text)
        }
    }
}
