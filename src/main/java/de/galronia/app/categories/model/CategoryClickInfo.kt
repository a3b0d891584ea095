/*
 * Pairs a clicked category model with its position and a count.
 */
package de.galronia.app.categories.model

data class CategoryClickInfo(
    val uiModel: CategoryUiModel,
    val position: Int,
    val count: Int,
)
