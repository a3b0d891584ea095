/*
 * Builds the composable body for one category row in the complete search list. The returned lambda
 * ignores its first argument and looks up the category by index. It renders the category with
 * alpha taken from a remembered animatable, and with top padding of 0 dp for the first row and 8
 * dp for every later row.
 */
package de.galronia.app.search.tab.compose

import H.h_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import categoryitem.CategoryItemView
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.dynamiccontent.compose.util.rememberItemAnimatable
import sq.b_2

/**
 * Clicking a row passes that row's own category to onCategoryClick; index must lie within items.
 */
fun CompleteContentItemContent(
    items: b_2<CategoryUiModel>,
    state: CategoriesUiState.Complete,
    onCategoryClick: (CategoryUiModel) -> Unit,
): @Composable (h_2, Int) -> Unit = { _: h_2, index: Int ->
    val category = items[index]
    val animatable = rememberItemAnimatable()
    // The padding depends only on the item's position, so it is derived once per item.
    val paddingState = remember { derivedStateOf { PaddingValues(top = if (index == 0) 0.dp else 8.dp) } }
    CategoryItemView(
        category,
        { onCategoryClick(category) },
        Modifier
            .padding(paddingState.value)
            .graphicsLayer { alpha = animatable.value },
    )
}
