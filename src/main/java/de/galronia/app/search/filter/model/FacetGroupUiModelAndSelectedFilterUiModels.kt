package de.galronia.app.search.filter.model

import rr.b_2

/**
 * Pairs one filter group with its selected filters; equality compares both fields.
 */
data class FacetGroupUiModelAndSelectedFilterUiModels(
    val filterGroupUiModel: FilterGroupUiModel,
    val selectedFilterUiModel: b_2<SelectedFilterUiModel>,
)
