/*
 * Holds one category filter's label, value and three selection flags.
 */
package de.galronia.app.search.result.model

data class CategoryFilterUiModel(
    val label: String,
    val value: String,
    val isSelected: Boolean,
    val isParentCategory: Boolean,
    val isPreselected: Boolean,
)
