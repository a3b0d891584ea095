/*
 * Draws a text field with the given title and hint, a fixed dropdown placeholder as its label, and
 * leading and trailing actions; the trailing action is built from the captured coroutine scope and
 * relocation handler.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.compose.content2.HseTextField
import app.di.definitions2.ExternalTextureCallable
import relocation.RelocationHandler
import de.galronia.app.R
import de.galronia.app.personaldata.changepassword.LaunchChangeUserPasswordAction
import kotlinx.coroutines.CoroutineScope

class PasswordFieldLambda(
    val title: String,
    val onValueChange: (value: String) -> Unit,
    val hint: String,
    val isPassword: Boolean,
    val coroutineScope: CoroutineScope,
    val callbacks: RelocationHandler,
) {
    @Composable
    operator fun invoke(challengeLabelText: LazyItemScope) {
        // The event callback and the leading action are separate objects built around the same
        // onValueChange.
        val clearTextAction = ExternalTextureCallable(1, onValueChange)
        val issLabelText = stringResource(
            R.string.category_search_page_filter_dropdown_placeholder,
        )
        // Only isPassword = true switches the keyboard to the password type; false leaves it
        // Unspecified.
        val hasPassword =
            if (isPassword) KeyboardType.Password else KeyboardType.Unspecified
        HseTextField(
            commissionDescription = title,
            eventCallback = clearTextAction,
            backTextLabel = issLabelText,
            hint = hint,
            keyboardType = hasPassword,
            leadingAction = RetryEventCallback(0, onValueChange),
            trailingAction = LaunchChangeUserPasswordAction(coroutineScope, callbacks),
        )
    }
}
