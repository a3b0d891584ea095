/*
 * Gives every category row a null content type, after reading items[index].
 */
package de.galronia.app.search.tab.compose

import de.galronia.app.categories.model.CategoryUiModel
import kotlinx.collections.immutable.ImmutableList

fun CompleteContentItemType(
    items: ImmutableList<CategoryUiModel>,
) = { index: Int ->
    items[index]
    null
}
