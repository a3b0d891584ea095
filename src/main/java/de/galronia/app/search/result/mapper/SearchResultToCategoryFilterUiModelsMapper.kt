/*
 * Turns a search result into the category filter entries shown to the user, or null when the
 * category-path facet can't be read or mapping fails. It first reads the category-path facet
 * options. If a selected category can be derived, it maps the options matching that category with
 * no option flagged. Otherwise it falls back to top-level options, adding an "everywhere" entry
 * unless exactly one top-level option exists, and flags the chosen option as selected. Failures
 * are logged and become null instead of being thrown.
 */
package de.galronia.app.search.result.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.FacetGroupOption
import de.galronia.search.search.domain.model.SearchResult
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.search.mapper.CategoryFilterUiModelMapper
import app.search.mapper.CategoryPathMapper

internal class SearchResultToCategoryFilterUiModelsMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val facetGroupOptionAndSelectedCategoryFilterToSearchResultCategoryFilterUiModelMapper: CategoryFilterUiModelMapper,
    private val searchResultToSelectedCategoryFilterValueMapper: CategoryPathMapper,
) :
    BaseMapper<SearchResult, List<CategoryFilterUiModel>?>(defaultDispatcher) {
    override suspend fun mapItem(item: SearchResult): List<CategoryFilterUiModel>? = item.toMappedEntity()

    private suspend fun SearchResult.toMappedEntity(): List<CategoryFilterUiModel>? {
        // A missing facet makes the cast of null throw, as does a facet that isn't Standard, so
        // both cases return null. The list is copied as mutable so an extra option can be inserted
        // at index 0 later.
        val categoryPathFacetOptions = kotlin.runCatching {
            facets.find { it.name == FacetGroupName.CATEGORY_PATH }
                .let { it as FacetGroup.Standard }
                .options
                .toMutableList()
        }
            .onFailure {
                Logger.error("CategoryFilter group was wrongly mapped to FacetGroup.Standard")
            }
            .getOrNull() ?: return null
        val selectedCategoryValue = this.toSelectedCategoryFilterValueOrNull()
        if (selectedCategoryValue != null) {
            // Example: for "shoes/sneakers" it keeps options containing "sneakers"; if fewer than
            // two match, it keeps options containing "shoes". Without a slash the whole value is
            // used for both.
            val selected =
                categoryPathFacetOptions
                    .filter { it.value.contains(selectedCategoryValue.substringAfterLast("/", selectedCategoryValue)) }
                    .takeIf { it.size >= 2 }
                    ?: categoryPathFacetOptions.filter { it.value.contains(selectedCategoryValue.substringBefore("/")) } // fall back to options containing the top-level category
            // If this mapping fails, the code falls through to the default top-level listing
            // below.
            val categoryFilters: List<CategoryFilterUiModel>? = mapFacetGroupOptionToCategoryFilterUiModel(
                selected.map { Pair(it, false) },
                selectedCategoryValue,
            )
            if (categoryFilters != null) return categoryFilters
        }
        val totalHis = totalHits
        // Top-level options are those whose value has no slash; zero such options also takes the
        // else branch.
        val facetGroup =
            categoryPathFacetOptions.filter { !it.value.contains("/") }.let {
                // With exactly one top-level option, that option is preselected
                // and no "everywhere" entry is added.
                if (it.size == 1) it.first()
                else {
                    // prepend an option covering all results
                    val emptyOption = FacetGroupOption(
                        docCount = totalHis,
                        value = context.getString(R.string.category_filter_everywhere),
                        formattedValue = context.getString(R.string.category_filter_everywhere),
                    )
                    categoryPathFacetOptions.add(
                        0,
                        emptyOption,
                    )
                    emptyOption
                }
            }
        // An option is flagged when its value equals the chosen option's value.
        val listOfFacetGroupOptions = categoryPathFacetOptions.map { Pair(it, facetGroup.value == it.value) }
        return mapFacetGroupOptionToCategoryFilterUiModel(listOfFacetGroupOptions, facetGroup.value)
    }

    /**
     * A failure of the path mapper is logged and gives null, which sends the caller to the default
     * listing.
     */
    private suspend fun SearchResult.toSelectedCategoryFilterValueOrNull(): String? =
        kotlin.runCatching { searchResultToSelectedCategoryFilterValueMapper.map(this) }
            .onFailure { Logger.e(it, "Could not extract selected category filter value from $this") }
            .getOrNull()

    private suspend fun mapFacetGroupOptionToCategoryFilterUiModel(
        categoryPath: List<Pair<FacetGroupOption, Boolean>>,
        selectedValue: String
    ): List<CategoryFilterUiModel>? {
        return kotlin.runCatching {
            facetGroupOptionAndSelectedCategoryFilterToSearchResultCategoryFilterUiModelMapper.toCategoryFilterUiModels(categoryPath, selectedValue)
        }
            .onFailure { Logger.e(it, "Couldn't map to category filter ui model.") }
            .getOrNull()
    }
}
