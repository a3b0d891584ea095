/*
 * Pairs one filter group's UI model with a list of selected filter UI models, so both travel
 * together.
 */
package de.galronia.app.search.filter.model

import kotlinx.collections.immutable.ImmutableList

data class FacetGroupUiModelAndSelectedFilterUiModels(
    val filterGroupUiModel: FilterGroupUiModel,
    val selectedFilterUiModel: ImmutableList<SelectedFilterUiModel>,
)
