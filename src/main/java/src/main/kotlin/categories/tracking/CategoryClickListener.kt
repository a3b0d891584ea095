package categories.tracking

import de.galronia.app.categories.model.CategoryUiModel
import state.FilterStateHolder

// Reacts to clicks on categories
fun interface CategoryClickListener {
    /**
     * A fun interface, so a two-argument lambda can implement it.
     */
    fun onCategoryClicked(filterStateHolder: FilterStateHolder, categoryUiModel: CategoryUiModel)
}
