/*
 * Three screen states: Initial and Error carry no data, while Complete holds an immutable list of
 * category models and a nullable tracking key.
 */
package de.galronia.app.categories.model

import kotlinx.collections.immutable.ImmutableList

sealed class CategoriesUiState {
    data object Initial : CategoriesUiState()
    data object Error : CategoriesUiState()
    data class Complete(
        val categoryUiModels: ImmutableList<CategoryUiModel>,
        val categoryTrackingInfoKey: String?,
    ) : CategoriesUiState()
}
