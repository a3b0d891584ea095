/*
 * Renders a birthdate text field with a numeric keyboard, whose text lives in a string state, is
 * shown through BirthdateVisualTransformation, and changes only through DateFieldChangeHandler. On
 * each keystroke the handler keeps the text only if the format check passes, and it sets the error
 * flag from the birthdate check. That flag then drives the field's error styling and the
 * supporting text.
 */
package app.search.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.util.Color2
import textinput.BirthdateVisualTransformation

@Composable
fun birthdateField(
    errorMessageId: Int,
    modifier: Modifier = Modifier,
    isStringDateFormatValid: (String) -> Boolean,
    isBirthdateValid: (String) -> Boolean,
) {
    // This holds the accepted text, and rejected input never reaches it, so the field keeps
    // showing the last accepted value.
    val birthdateState = remember { mutableStateOf("") }
    val birthdateErrorState = remember { mutableStateOf(false) }
    val textFieldState = remember {
        mutableStateOf(
            TextFieldValue(
                text = "",
            ),
        )
    }
    // Keep the cursor at the end of the entered birthdate
    textFieldState.value = textFieldState.value.copy(
        text = birthdateState.value,
        selection = TextRange(start = birthdateState.value.length, end = birthdateState.value.length),
    )
    // For example, errorMessageId 0 gives 16 dp on each side, and any other id gives 32 dp.
    val horizontalPadding = if (errorMessageId == 0) 16.dp else 32.dp

    OutlinedTextField(
        value = textFieldState.value,
        onValueChange = remember {
            // The handler is remembered without keys, so it and the two validators it holds come
            // from the first composition, and validators passed in later are not picked up.
            DateFieldChangeHandler(
                isStringDateFormatValid = isStringDateFormatValid,
                isBirthdateValid = isBirthdateValid,
                valueState = birthdateState,
                validState = birthdateErrorState
            )
        },
        modifier = modifier
            .background(color = MaterialTheme.colorScheme.F, shape = RectangleShape)
            .padding(
                start = horizontalPadding,
                top = 16.dp,
                end = horizontalPadding,
                bottom = 16.dp,
            ),
        label = { BirthdateLabel() },
        supportingText = { BirthdateSupportingText(isError = birthdateErrorState) },
        isError = birthdateErrorState.value,
        visualTransformation = BirthdateVisualTransformation(Color2.placeholder),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors().copy(
            unfocusedIndicatorColor = colorResource(2131099781),
        ),
    )
}
