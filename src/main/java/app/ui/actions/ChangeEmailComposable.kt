/*
 * Renders one lazy-list item as an email text field, wiring the field's value, editor-action and
 * keyboard-action callbacks from the constructor values. Each callback is built inside remember,
 * so recomposition reuses the same handler object until one of that handler's keys changes.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.ImeAction
import app.compose.content2.HseTextField
import app.di.definitions.ClickHandler
import app.di.definitions.ValueChangeHandler
import app.mapper3.CoroutineScope
import content.ScopedContent
import de.galronia.app.personaldata.changeemail.LaunchChangeUserEmailAction
import lazylist.LazyItemScope
import relocation.RelocationHandler
import resources.StringResources

class ChangeEmailComposable(
    private val email: String,
    private val onEmailChange: (Any) -> Unit,
    private val errorText: String,
    private val isEnabled: Boolean,
    private val viewModel: CoroutineScope,
    private val validator: RelocationHandler,
) : ScopedContent<LazyItemScope> {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // isEnabled is used only to choose the IME action, Done or None. The keyboard action is
        // built from viewModel and validator and is rebuilt only when one of those two changes.
        HseTextField(
            text = email,
            onValueChange = remember(onEmailChange) { ValueChangeHandler(1, onEmailChange) },
            label = StringResources.get(de.galronia.ui.resource.R.string.format_activity_happy_checkout_payment_info_button_text),
            errorText = errorText,
            imeAction = if (isEnabled) ImeAction.Done else ImeAction.None,
            onEditorActionCallback = remember(onEmailChange) { ClickHandler(1, onEmailChange) },
            keyboardActionCallback = remember(viewModel, validator) { LaunchChangeUserEmailAction(viewModel, validator) },
        )
    }
}
