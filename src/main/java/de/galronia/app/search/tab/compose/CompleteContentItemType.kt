package de.galronia.app.search.tab.compose

import de.galronia.app.categories.model.CategoryUiModel
import sq.b_2

/**
 * Every index gets a null content type, after reading items at that index.
 */
fun CompleteContentItemType(
    items: b_2<CategoryUiModel>,
) = { index: Int ->
    items[index]
    null
}
