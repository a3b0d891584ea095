/*
 * Wraps one category click as a plain function object: invoking it builds a CategoryClickInfo from
 * the captured category, its position and the list size, and sends it as an OnCategoryClick event.
 */
package app.categories.ui

import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.home.category.model.CategoriesScreenUiEvent

class CategoryClickHandler(
    val category: CategoryUiModel,
    val index: Int,
    val state: CategoriesUiState.Complete,
    val onEvent: (CategoriesScreenUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The total is read from the captured state when the click happens, not when the handler
        // is created.
        val totalCategories = state.categoryUiModels.size
        val categoryClickInfo = CategoryClickInfo(
            categoryUiModel = category,
            index = index,
            totalCategories = totalCategories
        )
        val event = CategoriesScreenUiEvent.OnCategoryClick(categoryClickInfo)

        onEvent(event)
    }
}
