/*
 * Wraps categoriesGridTitle as a stored composable function object: the constructor captures the
 * click callback, complete categories state and grid handle, and invoke ignores its scope and
 * forwards them with null last.
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.Composable
import app.compose.measure.LayoutHandle
import app.functions.ComposeFunction3
import de.galronia.app.dynamiccontent.compose.categoriesGridTitle
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

class CategoriesGridItem(
    @JvmField val onCategoryClicked: (DynamicContentEvent) -> Unit,
    @JvmField val complete: DynamicContentElementUiState.CategoriesContainer.Complete,
    @JvmField val gridState: LayoutHandle
) : ComposeFunction3 {
  @Composable
  override operator fun invoke(itemScope: Any?) {
    categoriesGridTitle(onCategoryClicked, complete, gridState, null)
  }
}
