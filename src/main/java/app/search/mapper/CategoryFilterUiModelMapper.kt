/*
 * Turns category facet options into category filter chips for the search result screen.
 * toCategoryFilterUiModels wraps each option with the selected category value, a parent flag and a
 * preselected flag. It then passes the list to the inherited mapIterable, which feeds entries to
 * mapItem. mapItem builds the visible label from the option value and marks a chip selected by
 * exact value comparison.
 */
package app.search.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.search.search.domain.model.FacetGroupOption
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CategoryFilterUiModelMapper @Inject constructor(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<CategoryFilterUiModelMapper.FacetGroupOptionAndSelectedCategoryFilter, CategoryFilterUiModel>(
    defaultDispatcher = defaultDispatcher
) {
    data class FacetGroupOptionAndSelectedCategoryFilter(
        val facetGroupOption: FacetGroupOption,
        val selectedCategoryFilter: String,
        val isParentCategory: Boolean,
        val isPreselectedCategory: Boolean,
    )

    /**
     * The label is the text before the first "/", so "A/B/C" shows "A", and a value without "/" is
     * shown whole. For the parent entry, that text is inserted into the category_filter_overview
     * string resource instead of being shown bare.
     */
    override suspend fun mapItem(input: FacetGroupOptionAndSelectedCategoryFilter): CategoryFilterUiModel =
        with(input.facetGroupOption) {
            CategoryFilterUiModel(
                value = value,
                label = if (input.isParentCategory) {
                    context.getString(R.string.category_filter_overview, value.split("/").first())
                } else {
                    value.split("/").first()
                },
                isSelected = value == input.selectedCategoryFilter,
                isParentCategory = input.isParentCategory,
                isPreselected = input.isPreselectedCategory
            )
        }

    suspend fun toCategoryFilterUiModels(
        facetGroupOptionAndSelectedCategoryFilterList: List<Pair<FacetGroupOption, Boolean>>,
        selectedCategoryFilter: String
    ): List<CategoryFilterUiModel> =
        facetGroupOptionAndSelectedCategoryFilterList
            .mapIndexed { index, (facetGroupOption, isPreSelectedCategory) ->
                FacetGroupOptionAndSelectedCategoryFilter(
                    facetGroupOption = facetGroupOption,
                    selectedCategoryFilter = selectedCategoryFilter,
                    isParentCategory = index == 0,
                    isPreselectedCategory = isPreSelectedCategory
                )
            }
            .let { mapIterable(it) }
}
