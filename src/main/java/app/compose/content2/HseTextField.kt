/*
 * Wraps FormTextField and owns a single visibility flag for it. The flag is kept with
 * rememberSaveable and passed down as showPassword, together with a callback that flips it. All
 * other parameters pass through unchanged.
 */
package app.compose.content2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

@Composable
fun HseTextField(
    value: String?,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    label: String?,
    maxLines: Int = 6,
    onDone: (() -> Unit)? = null,
    onEditorAction: (() -> Unit)? = null
) {
    // rememberSaveable keeps the flag across recreation as well as recomposition. It starts false.
    val isVisible: MutableState<Boolean> = rememberSaveable {
        mutableStateOf(false)
    }

    // Each invertVisibility call flips the flag, for example from false to true and back to false.
    // The change recomposes this field with the new showPassword.
    FormTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = placeholder,
        modifier = modifier,
        label = label,
        showPassword = isVisible.value,
        invertVisibility = {
            isVisible.value = !isVisible.value
        },
        maxLines = maxLines,
        onDone = onDone,
        onEditorAction = onEditorAction
    )
}
