package de.galronia.app.search.filter.model

import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.search.search.domain.model.FacetGroupName
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * A filter group of the search results as the filter screen lists it (written from
 * CheckListFilterGroupUiModelMapper, which builds it): one group of options, or the size groups
 * by gender.
 */
sealed class FilterGroupUiModel {
    abstract val id: String
    abstract val name: String
    abstract val facetGroupName: FacetGroupName

    data class Standard(
        override val id: String,
        override val name: String,
        override val facetGroupName: FacetGroupName,
        /** The number of selected options as text, null when none is selected. */
        val indexOfSelected: String?,
        val options: ImmutableList<FilterUiModel>,
    ) : FilterGroupUiModel()

    data class Combined(
        override val id: String,
        override val name: String,
        override val facetGroupName: FacetGroupName,
        val selectedFilters: Int,
        val standardsByGender: ImmutableMap<Gender, ImmutableList<Standard>>,
    ) : FilterGroupUiModel() {
        enum class Gender { MEN, WOMEN }
    }
}
