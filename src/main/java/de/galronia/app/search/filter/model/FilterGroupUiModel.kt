package de.galronia.app.search.filter.model

import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.search.search.domain.model.FacetGroupName
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * A filter group of the search results as the filter screen lists it (built by
 * CheckListFilterGroupUiModelMapper): one group of options, or the size groups
 * by gender.
 */
sealed class FilterGroupUiModel {
    abstract val id: String
    abstract val name: String
    abstract val facetGroupName: FacetGroupName
    /** The filter screens' names: the label (id) is the group's title, the facet name its value. */
    val title: String get() = id
    val value: String get() = name
    /** The badge beside the group's title: the number of its selected options, null for none. */
    val badgeText: String? get() = when (this) {
        is Standard -> indexOfSelected
        is Combined -> selectedFilters.takeIf { it > 0 }?.toString()
    }

    data class Standard(
        override val id: String,
        override val name: String,
        override val facetGroupName: FacetGroupName,
        /** The number of selected options as text, null when none is selected. */
        val indexOfSelected: String?,
        val options: ImmutableList<FilterUiModel>,
    ) : FilterGroupUiModel() {
        val filterUiModels: ImmutableList<FilterUiModel> get() = options
        val filters: ImmutableList<FilterUiModel> get() = options
        val selectedFilterCount: Int get() = options.count { it.isSelected }
    }

    data class Combined(
        override val id: String,
        override val name: String,
        override val facetGroupName: FacetGroupName,
        val selectedFilters: Int,
        val standardsByGender: ImmutableMap<Gender, ImmutableList<Standard>>,
    ) : FilterGroupUiModel() {
        enum class Gender { MEN, WOMEN }

        val groups: ImmutableMap<Gender, ImmutableList<Standard>> get() = standardsByGender
        val filterGroups: ImmutableMap<Gender, ImmutableList<Standard>> get() = standardsByGender
        val selectedFilterCount: Int get() = selectedFilters
    }
}
