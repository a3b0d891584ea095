/*
 * Draws one chip inside a lazy list item, using the label resource as the icon's content
 * description and the drawable resource as its picture, with a small vertical margin.
 */
package app.search.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resource.DrawableResource
import app.resource.StringResource
import app.ui.compose3.IconChip
import de.galronia.app.R

class ConditionalTextItem(
    val label: StringResource?,
    val detail: DrawableResource?,
) {
    @Composable
    operator fun invoke(challengeLabelText: LazyItemScope) {
        // Nothing is shown unless both the text and the icon are present
        val label = label ?: return
        val detail = detail ?: return
        // label.value and detail.value are resource IDs, resolved here during composition by
        // stringResource and painterResource.
        IconChip(
            modifier = Modifier.padding(
                vertical = dimensionResource(R.dimen.dynamic_layout_margin_xs),
            ),
            contentDescription = stringResource(label.value),
            painter = painterResource(detail.value),
        )
    }
}
