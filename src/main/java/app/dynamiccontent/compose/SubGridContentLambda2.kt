package app.dynamiccontent.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import app.categories.ui.CategoryCard
import app.visibility.trackVisibility
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.dynamiccontent.compose.categoriesGridVisibilityHandler
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

/**
 * Content of a category cell in a sub grid. Tracks whether the cell is visible
 * and shows the category card.
 *
 * @param onCategoryClick Callback for the category
 * @param categoriesContainer The parent categories container (passed to click action)
 * @param coordinates Coordinates the visibility of the cell is measured against
 */
internal class SubGridContentLambda2(
    private val onCategoryClick: (CategoryUiModel) -> Unit,
    private val categoriesContainer: DynamicContentElementUiState.CategoriesContainer.Complete,
    private val coordinates: LayoutCoordinates
) {

    @Composable
    operator fun invoke(
        rowScopeRecord: RowScope,
        columnScope: Int,
        modifier: Modifier,
        category: CategoryUiModel
    ) {
        // Starts false and is only changed by the visibility tracker below, so the handler sees
        // the cell as hidden until the first report arrives.
        val visible = remember { mutableStateOf(false) }
        // Keyed on the callback and the category, so a recycled cell showing another category gets
        // a fresh lambda and never reports the old one.
        val emitVisibilityEvent = remember(onCategoryClick, category) {
            { onCategoryClick(category) }
        }
        categoriesGridVisibilityHandler(
            emitVisibilityEvent,
            visible.value
        )
        // Rebuilt whenever any of its four inputs changes, so a click always carries the current
        // category, column and container.
        val invoke = remember(category, columnScope, categoriesContainer, onCategoryClick) {
            CategoryClickAction(category, columnScope, categoriesContainer, onCategoryClick)
        }
        // No keys are needed because it only writes the remembered `visible` state, which lives as
        // long as this call.
        val emitVisibilityEvent2 = remember {
            { isVisible: Boolean -> visible.value = isVisible }
        }
        // Visibility is measured against the constructor's coordinates, not the card's own parent.
        CategoryCard(
            category, invoke,
            trackVisibility(modifier, 50, this.coordinates, emitVisibilityEvent2)
        )
    }
}
