/*
 * Provides the form's outlined text field and its trailing icon. outlinedTextField marks an error
 * whenever an error message is given and treats a non-null trailing-icon handler as meaning a
 * password field, which switches on the password keyboard and the visibility toggle. It masks the
 * text when passwordVisible is false, moves focus down on Tab or the Next action, and reports
 * focus loss only after the field has actually been focused. textFieldTrailingIcon draws the
 * toggle only when one is requested and a handler exists.
 */
@file:JvmName("FormTextFieldsKt")

package app.compose.content2

import de.galronia.app.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Trailing icon of the text field: a visibility toggle when a toggle handler is given
 */
@Composable
fun textFieldTrailingIcon(
    showVisibilityToggle: Boolean,
    passwordVisible: Boolean,
    isError: Boolean,
    onToggleVisibility: (() -> Unit)?,
    contentDescription: String = stringResource(R.string.password_visibility_toggle_description)
) {
    // If the toggle is requested but the handler is null, nothing is drawn; outlinedTextField
    // requests it only when a handler exists.
    if (showVisibilityToggle) {
        onToggleVisibility?.let {
            IconButton(onClick = it) {
                // The icon shows the action a tap will take: VisibilityOff while the text is shown
                // and Visibility while it is masked.
                Icon(
                    imageVector = if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = contentDescription
                )
            }
        }
    } else if (isError) {
        // No icon is drawn for the error state
    }
}

/**
 * A null value is shown as empty text. Because passwordVisible defaults to true, text is masked
 * only when the caller passes false, whether or not a toggle handler is given.
 */
@Composable
fun outlinedTextField(
    value: String?,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    errorMessage: String?,
    passwordVisible: Boolean = true,
    trailingIconClick: (() -> Unit)? = null,
    bottomPadding: Dp = 0.dp,
    singleLine: Boolean = true,
    imeAction: ImeAction = ImeAction.Next,
    focusManager: FocusManager = LocalFocusManager.current,
    onDone: (() -> Unit)? = null,
    onFocusLost: (() -> Unit)? = null
) {
    val hasTrailingIconClick = trailingIconClick != null
    // Any non-null message marks the field as in error and is also shown below it as supporting
    // text.
    val isError = errorMessage != null
    val text = value ?: ""
    // The flag is kept across recompositions. onFocusChanged also reports the unfocused state when
    // the field is first attached, so without this flag onFocusLost would fire before the user
    // ever entered the field.
    val wasFocused = remember { mutableStateOf(false) }

    // For example, passwordVisible = false masks the typed text with PasswordVisualTransformation,
    // while true shows it as typed.
    val visualTransformation = if (!passwordVisible) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // The password keyboard depends only on a toggle handler being present, not on
    // passwordVisible.
    val keyboardOptions = if (hasTrailingIconClick) {
        KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction)
    } else {
        KeyboardOptions(imeAction = imeAction)
    }

    // Only the cursor, focused border and focused label colors are overridden; every other color
    // keeps its material default.
    val colors = OutlinedTextFieldDefaults.colors(
        cursorColor = Color.DarkGray,
        focusedBorderColor = Color.DarkGray,
        focusedLabelColor = Color.DarkGray
    )

    // The bottom padding is applied before fillMaxWidth. The Done action calls onDone when one is
    // given and otherwise clears focus.
    OutlinedTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth()
            .onPreviewKeyEvent { event ->
                // Tab moves focus to the next field in single-line fields
                if (singleLine && event.type == KeyEventType.KeyDown && event.key == Key.Tab) {
                    // Returning true consumes the Tab key so no tab character reaches a
                    // single-line field; multi-line fields return false and keep Tab as input.
                    focusManager.moveFocus(FocusDirection.Down)
                    true
                } else {
                    false
                }
            }
            .onFocusChanged { state ->
                if (state.isFocused) {
                    wasFocused.value = true
                } else if (wasFocused.value) {
                    // The flag is cleared before the callback runs, so each later focus-then-blur
                    // cycle fires onFocusLost exactly once.
                    wasFocused.value = false
                    onFocusLost?.invoke()
                }
            },
        label = { Text(label) },
        trailingIcon = {
            textFieldTrailingIcon(hasTrailingIconClick, passwordVisible, isError, trailingIconClick)
        },
        supportingText = { errorMessage?.let { Text(it) } },
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                if (onDone != null) onDone() else focusManager.clearFocus()
            },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = singleLine,
        colors = colors
    )
}
