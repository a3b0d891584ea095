/*
 * Chooses the concrete mapper for a facet group. Colour-family groups go to the colour filter
 * mapper and every other group goes to CheckListFilterGroupUiModelMapper. Both delegates receive a
 * new FacetGroupAndSelectedFilters holding the same group and selection, and their result is
 * returned unchanged.
 */
package app.search.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.result.mapper.FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import javax.inject.Inject
import de.galronia.search.search.domain.model.FacetGroupName
import kotlinx.coroutines.CoroutineDispatcher

class FilterGroupUiModelMapper @Inject constructor(
    private val facetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper: FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper,
    private val facetGroupToCheckListFilterGroupUiModelMapper: CheckListFilterGroupUiModelMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<FacetGroupAndSelectedFilters, FilterGroupUiModel>(defaultDispatcher) {

    override suspend fun mapItem(input: FacetGroupAndSelectedFilters): FilterGroupUiModel {
        val facetGroup = input.facetGroup
        val selectedFilters = input.selectedFilters

        // Group types are told apart by their declaration position:
        // the fourth one is shown as colours, the first one has no ui model
        return when (facetGroup.name.takeIf { it == FacetGroupName.COLOR_FAMILY }?.let { 3 } ?: 1) {
            // The selector evaluates to 3 only when the name is COLOR_FAMILY and to 1 for any
            // other name, so every non-colour group falls to the else branch.
            3 ->
                facetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper.map(
                    FacetGroupAndSelectedFilters(
                        facetGroup = facetGroup,
                        selectedFilters = selectedFilters
                    )
                )

            0 -> throw IllegalStateException("Unsupported filter group ui model")

            else ->
                facetGroupToCheckListFilterGroupUiModelMapper.map(
                    FacetGroupAndSelectedFilters(
                        facetGroup = facetGroup,
                        selectedFilters = selectedFilters
                    )
                )
        }
    }

}
