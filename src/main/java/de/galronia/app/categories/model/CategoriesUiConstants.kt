/*
 * Shared dp sizes: one tile size and two spacing steps.
 */
package de.galronia.app.categories.model

import androidx.compose.ui.unit.dp

object CategoriesUiConstants {
    val TILE_SIZE = 124.dp
    val SPACING_SMALL = 8.dp
    val SPACING_LARGE = 16.dp
}
