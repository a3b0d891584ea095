/*
 * Orders root categories by where each one's path appears in a given path list, working on the
 * supplied dispatcher, and appends a fixed sale category at the end.
 */
package de.galronia.app.data.categories

import de.galronia.app.domain.category.model.Category
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object OldCategoryHelper {
    suspend fun sort(dispatcher: CoroutineDispatcher, dynamicList: List<String>, categories: List<Category>): List<Category> =
        withContext(dispatcher) {
            // An empty list, or one holding any non-root category, comes back unchanged and
            // without the appended sale entry.
            if (categories.isEmpty() || (categories.any { it !is Category.Root })) {
                return@withContext categories
            }
            // Categories are placed at the position of their path in the dynamic list; unknown ones go to the end
            val newList = MutableList<Category?>(dynamicList.size) { null }
            categories.forEach { category ->
                val index = dynamicList.indexOf(category.categoryPath)
                if (index != -1) {
                    // If two categories share a path, the later one overwrites the earlier in that
                    // slot.
                    newList[index] = category
                } else {
                    newList.add(category)
                }

            }
            // Slots whose path matched no category stay null and are dropped here; e.g. paths [a,
            // b, c] with categories c, x, a give [a, c, x] plus the sale entry.
            newList.filterNotNull().plus(Category.Root(-24L, "sale-alle-angebote-entdecken" ,"Angebote", false))
        }
}
