/*
 * Holds one chosen filter: its display label, value and facet group.
 */
package de.galronia.app.search.filter.model

import de.galronia.search.search.domain.model.FacetGroupName

data class SelectedFilterUiModel(
    val label: String,
    val value: String,
    val facetGroupName: FacetGroupName,
)
