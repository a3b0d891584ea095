/*
 * Builds check-list filter groups from facet groups and the current filter selection. mapItem
 * handles a Standard group directly and expands a Combined group into per-gender lists of Standard
 * groups. Both paths find the selected options by group name and end in
 * toStandardFilterGroupUiModel, which builds one text filter per facet option. The Combined path
 * also totals the selected options across all its genders for its own count.
 */
package app.search.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.SearchFilterGroupOption
import kotlinx.collections.immutable.ImmutableList
import filter.FilterMatcher
import filter.countSelectedFilters
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher

class CheckListFilterGroupUiModelMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<FacetGroupAndSelectedFilters, FilterGroupUiModel>(defaultDispatcher),
    FilterMatcher {

    override suspend fun mapItem(input: FacetGroupAndSelectedFilters): FilterGroupUiModel {
        val facetGroup = input.facetGroup
        val selectedFilters = input.selectedFilters

        return when (facetGroup) {
            is FacetGroup.Combined -> {
                // Each gender entry maps to one Standard group per standard in its list. Gender
                // ordinals other than 0 and 1 throw NoWhenBranchMatchedException.
                val standardGroups = facetGroup.standardsByGender.entries.associate { (gender, standards) ->
                    // Genders are matched by their declaration position
                    val filterGender = when (gender.ordinal) {
                        0 -> FilterGroupUiModel.Combined.Gender.MEN
                        1 -> FilterGroupUiModel.Combined.Gender.WOMEN
                        else -> throw NoWhenBranchMatchedException()
                    }
                    filterGender to standards.map { standard ->
                        val options = selectedFilters
                            ?.find { it.name.toString().removePrefix("SIZE_FAMILY_") == standard.name.toString() }
                            ?.options
                            .orEmpty()

                        toStandardFilterGroupUiModel(standard, ArrayList(options))
                    }.toImmutableList()
                }.toImmutableMap()

                // The Combined id uses displayName unchanged, while each nested Standard id has
                // the "Damen " and "Herren " prefixes stripped. An empty displayName makes require
                // throw IllegalArgumentException.
                val label = facetGroup.displayName
                require(label.isNotEmpty()) { "Invalid label" }
                FilterGroupUiModel.Combined(
                    id = label,
                    name = facetGroup.name.name,
                    facetGroupName = facetGroup.name,
                    selectedFilters = standardGroups.values.flatten().flatMap { it.options }
                        .countSelectedFilters(),
                    standardsByGender = standardGroups
                )
            }

            is FacetGroup.Standard -> {
                // Same name matching as the Combined path. The result is copied into an ArrayList
                // because toStandardFilterGroupUiModel takes that type.
                val options = selectedFilters
                    ?.find { it.name.toString().removePrefix("SIZE_FAMILY_") == facetGroup.name.toString() }
                    ?.options
                    .orEmpty()
                    .let { ArrayList(it) }

                toStandardFilterGroupUiModel(facetGroup, options)
            }
        }
    }

    /**
     * options holds only the selected entries for this one group. It drives both the selected
     * count and which facet options are ticked.
     */
    fun toStandardFilterGroupUiModel(
        standard: FacetGroup.Standard,
        options: ArrayList<SearchFilterGroupOption>
    ): FilterGroupUiModel.Standard {
        val label = standard.displayName
        require(label.isNotEmpty()) { "Invalid label" }

        // "Damen " is removed before "Herren ", so "Damen Herren X" becomes "X", but "Herren Damen
        // X" becomes "Damen X".
        val convertedLabel = label
            .removePrefix("Damen ")
            .removePrefix("Herren ")

        // indexOfSelected is the number of selected options as text, e.g. "2" for two selections,
        // and null when none are selected.
        return FilterGroupUiModel.Standard(
            id = convertedLabel,
            name = standard.name.name,
            facetGroupName = standard.name,
            indexOfSelected = options.size.takeIf { it > 0 }?.toString(),
            options = standard.options.map { option ->
                val value = option.value
                val label = option.formattedValue
                val resultCount = option.docCount

                // Each facet option becomes a text filter. hasMatchingGroup compares it with the
                // selected options to set isSelected, and formatCount renders docCount for
                // display.
                FilterUiModel.Text(
                    resultCount = resultCount,
                    value = value,
                    label = label,
                    facetGroupName = standard.name,
                    resultCountLabel = formatCount(resultCount),
                    isSelected = hasMatchingGroup(option, options)
                )
            }.toImmutableList()
        )
    }
}
