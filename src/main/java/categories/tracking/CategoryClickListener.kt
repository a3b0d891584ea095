package categories.tracking

import de.galronia.app.categories.model.CategoryUiModel
import kotlinx.coroutines.CoroutineScope

// Reacts to clicks on categories
interface CategoryClickListener {
    /**
     * A fun interface, so a two-argument lambda can implement it.
     */
    fun CoroutineScope.onCategoryClicked(categoryUiModel: CategoryUiModel)
}
