/*
 * Draws a plain text field with a title, a hint and a fixed label, wiring onClick into the field's
 * event callback through a FiltersScreenEventMapper of kind 2.
 */
package app.search.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.content2.HseTextField
import de.galronia.app.R
import Cm.FiltersScreenEventMapper

class SectionLambda(
    val title: String,
    val onClick: (String) -> Unit,
    val hint: String,
) {
    @Composable
    operator fun invoke(challengeLabelText: LazyItemScope) {
        val textTextureCallable = FiltersScreenEventMapper(2, onClick)
        // The label text is the same on every composition, unlike FocusableFieldLambda, whose
        // label follows focus.
        val backTextLabel = stringResource(
            R.string.description_password_right_icon,
        )
        HseTextField(
            commissionDescription = title,
            eventCallback = textTextureCallable,
            backTextLabel = backTextLabel,
            hint = hint,
        )
    }
}
