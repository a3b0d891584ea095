package de.galronia.app.categories.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.categories.ui.CategoryCard
import de.galronia.app.categories.model.CategoryUiModel

/**
 * One tile of the categories grid at [index]; a click reports the tile's category.
 */
@Composable
fun CategoryItem(
    category: CategoryUiModel,
    index: Int,
    onCategoryClick: (CategoryUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    CategoryCard(uiModel = category, onClick = { onCategoryClick(category) }, modifier = modifier)
}
