/*
 * Draws a text field whose label follows focus. A StateUpdater of kind 0 stores a string resource
 * ID into labelResource on every focus change, and each composition reads that ID back to resolve
 * the label text.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import app.compose.content2.HseTextField
import app.state.MutableStateHolder
import Cm.FilterSelectionEventMapper

class FocusableFieldLambda(
    val labelResource: MutableStateHolder<Any?>,
    val text: String,
    val onValueChange: (value: String) -> Unit,
    val supportingText: String,
) {
    @Composable
    operator fun invoke(challengeLabelText: LazyItemScope) {
        val textureCallable = StateUpdater(0, labelResource)
        val focusModifier = Modifier.onFocusChanged(textureCallable)
        // labelResource must already hold a number before the first composition; any other value
        // fails the cast to Number.
        val backTextLabel = stringResource(
            (labelResource.value as Number).toInt(),
        )
        val filterSelectionEventMapper = FilterSelectionEventMapper(1, onValueChange)
        HseTextField(
            commissionDescription = text,
            eventCallback = filterSelectionEventMapper,
            backTextLabel = backTextLabel,
            modifier = focusModifier,
            hint = supportingText,
        )
    }
}
