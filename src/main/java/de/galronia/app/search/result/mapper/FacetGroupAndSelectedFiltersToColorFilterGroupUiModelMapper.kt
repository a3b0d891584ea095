package de.galronia.app.search.result.mapper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.search.search.domain.model.FacetGroup
import filter.FilterMatcher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The colour family facet as a filter group of colour swatches (used by FilterGroupUiModelMapper):
 * each option gets the swatch of its colour family name, grey when the name is unknown.
 */
class FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<FacetGroupAndSelectedFilters, FilterGroupUiModel>(defaultDispatcher), FilterMatcher {

    override suspend fun mapItem(item: FacetGroupAndSelectedFilters): FilterGroupUiModel {
        val group = item.facetGroup as? FacetGroup.Standard ?: throw IllegalArgumentException("Colour groups are standard groups")
        require(group.displayName.isNotEmpty()) { "Invalid label" }
        val selected = item.selectedFilters?.find { it.name.toString() == group.name.toString() }?.options.orEmpty()
        return FilterGroupUiModel.Standard(
            id = group.displayName,
            name = group.name.name,
            facetGroupName = group.name,
            indexOfSelected = selected.size.takeIf { it > 0 }?.toString(),
            options = group.options.map { option ->
                val color = COLORS[option.value.lowercase()] ?: Color.Gray
                FilterUiModel.Color.WithBrush(
                    brush = SolidColor(color),
                    isBrushWhite = color == Color.White,
                    value = option.value,
                    resultCountLabel = formatCount(option.docCount),
                    resultCount = option.docCount,
                    facetGroupName = group.name,
                    isSelected = hasMatchingGroup(option, selected),
                )
            }.toImmutableList(),
        )
    }

    private companion object {
        val COLORS = mapOf(
            "schwarz" to Color.Black, "weiß" to Color.White, "grau" to Color.Gray, "rot" to Color.Red,
            "blau" to Color.Blue, "grün" to Color.Green, "gelb" to Color.Yellow, "braun" to Color(0xFF795548),
            "rosa" to Color(0xFFF48FB1), "beige" to Color(0xFFF5F5DC), "silber" to Color(0xFFC0C0C0), "gold" to Color(0xFFFFD700),
        )
    }
}
