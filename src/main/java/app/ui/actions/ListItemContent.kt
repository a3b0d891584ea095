/*
 * Draws one of two list items chosen by kind: 0 gives an icon chip built from a title and an icon
 * resource, and any other value gives a categories surface. firstArg and secondArg change meaning
 * with kind and are cast in each branch.
 */
package app.ui.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.categories.compose.CategoriesSurface
import app.resource.DrawableResource
import app.resource.StringResource
import app.ui.compose3.IconChip
import content.ScopedContent
import de.galronia.app.categories.model.CategoriesUiState
import dimens.DimensionResolver
import resources.PainterResources
import resources.StringResources
import state.ComposeState

class ListItemContent(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) : ScopedContent<Any> {
    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                val title = firstArg as StringResource?
                val icon = secondArg as DrawableResource?
                if (title == null || icon == null) return
                IconChip(
                    modifier = Modifier.padding(vertical = DimensionResolver.resolve(de.galronia.ui.resource.R.dimen.hse24_spacing_2)),
                    text = StringResources.get(title.value),
                    icon = PainterResources.get(icon.value),
                )
            }
            else -> {
                val onGoToCategory = firstArg as (CategoriesUiState) -> Unit
                // The current value is read from the state holder on each composition and passed
                // down together with the navigation callback.
                val uiState = secondArg as ComposeState<CategoriesUiState>
                CategoriesSurface(categoriesUiState = uiState.getValue(), onGoToCategory = onGoToCategory)
            }
        }
    }
}
