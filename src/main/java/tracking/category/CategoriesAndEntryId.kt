/*
 * Pairs one entry id string with a list of Category values.
 */
package tracking.category

import de.galronia.app.domain.category.model.Category

data class CategoriesAndEntryId(
    val entryId: String,
    val categories: List<Category>
)
