/*
 * Turns a search result and a currency code into the UI model for the search results screen.
 * mapItem builds each field in turn, mostly by handing parts of the result to injected mappers,
 * and then puts them together in one SearchResultsUiModel. The helper extensions decide which
 * facet groups become filter groups. The screen title comes from the selected category path, with
 * query-based values as fallbacks.
 */
package de.galronia.app.search.result.mapper

import android.content.Context
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper.ProductVariantAndCurrencyCode
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.search.result.model.SearchResultAndCurrencyCode
import de.galronia.app.search.result.model.SearchResultsUiModel
import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SearchFilterGroup
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.SearchResult
import app.tracking.common.hasText
import app.tracking.common.ifBlankOrDefault
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.search.mapper.CategoryPathMapper
import app.search.mapper.FilterGroupUiModelMapper
import app.search.mapper.FilterOptionCountMapper
import app.search.mapper.SearchRequestSortToSortAttributeUiModelMapper
import app.theme.AppColors

internal class SearchResultAndCurrencyCodeToSearchResultUiModelMapper constructor(
    private val context: Context,
    private val productVariantAndCurrencyCodeToProductItemUiModelMapper: ProductVariantAndCurrencyCodeToProductItemUiModelMapper,
    private val searchRequestSortToSortAttributeUiModelMapper: SearchRequestSortToSortAttributeUiModelMapper,
    private val searchParamsToAppliedFiltersCountMapper: FilterOptionCountMapper,
    private val searchResultToSelectedCategoryFilterValueMapper: CategoryPathMapper,
    private val facetGroupAndSelectedFiltersToFilterGroupUiModelMapper: FilterGroupUiModelMapper,
    private val searchResultToCategoryFilterUiModelsMapper: SearchResultToCategoryFilterUiModelsMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<SearchResultAndCurrencyCode, SearchResultsUiModel>(defaultDispatcher) {

    /**
     * The category list stays null when its mapper returns null. That null then flows into both
     * categoryFilterUiModels and the selected-index fallback below.
     */
    override suspend fun mapItem(value: SearchResultAndCurrencyCode): SearchResultsUiModel {
        val categoryFilterUiModelList: ImmutableList<CategoryFilterUiModel>? =
            searchResultToCategoryFilterUiModelsMapper.map(value.searchResult)?.toImmutableList()
        val userHint = value.searchResult.userHint
        val searchResultsTitle = getSearchResultsTitle(value)
        val correctedQuery =
            value.searchResult.autoCorrect?.let { context.getString(R.string.search_result_auto_correction_title, it.userQuery) }
        // The label has two spans: a muted count phrase and then the bold query text. The singular
        // phrase is used only when totalHits is exactly 1, so 1 gives "1 Produkt für " while 0 or
        // 5 give "Produkte".
        val searchResultCountText = buildAnnotatedString {
            withStyle(style = SpanStyle(color = AppColors.mutedText)) {
                append(
                    if (value.searchResult.totalHits == 1) {
                        "%d Produkt für ".format(value.searchResult.totalHits)
                    } else {
                        "%d Produkte für ".format(value.searchResult.totalHits)
                    }
                )
            }
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(
                    context.getString(
                        R.string.search_result_count_title,
                        (value.searchResult.autoCorrect?.text ?: value.searchResult.searchParams.query)
                            .ifBlankOrDefault { value.appliedQueryTitle }
                    )
                )
            }
        }

        val totalHits = value.searchResult.totalHits
        val selectedSortAttribute = searchRequestSortToSortAttributeUiModelMapper.map(value.searchResult.searchParams.sort)
        val appliedFilterCount = searchParamsToAppliedFiltersCountMapper.map(value.searchResult.searchParams)
        // Every hit is paired with the same currency code, so all product items share one
        // currency.
        val products = productVariantAndCurrencyCodeToProductItemUiModelMapper.mapIterable(value.searchResult.hits.map {
            ProductVariantAndCurrencyCode(it, value.currencyCode)
        }).toImmutableList()

        // Every sort option is offered, in the enum's declaration order, whatever sort is
        // currently applied.
        val sortAttributes = SortAttributeUiModel.entries.toImmutableList()
        val filterGroupUiModels = value.searchResult.toFilterGroupUiModels(value.searchResult.searchParams.filters)
        // Uses the index of the first selected category. For example, [A, B(selected)] gives 1. If
        // the list is null or nothing is selected, it logs an error and falls back to 0.
        val selectedCategoryFilterIndex = categoryFilterUiModelList
            ?.indexOfFirst { it.isSelected }
            ?.takeIf { it != -1 }
            ?: kotlin.run {
                Logger.error("There is no selected category in $categoryFilterUiModelList for ${value.searchResult}!")
                0
            }

        // A null title from getSearchResultsTitle becomes an empty string here.
        return SearchResultsUiModel(
            title = searchResultsTitle.orEmpty(),
            totalHitsLabel = searchResultCountText,
            noMatchLabel = correctedQuery,
            appliedSortingUiModel = selectedSortAttribute,
            appliedFiltersCount = appliedFilterCount,
            categoryFilterUiModels = categoryFilterUiModelList,
            productItemUiModels = products,
            sortingUiModels = sortAttributes,
            filterGroupUiModels = filterGroupUiModels,
            userHint = userHint,
            selectedCategoryIndex = selectedCategoryFilterIndex,
            totalHits = totalHits
        )
    }

    /**
     * The rules for hiding facets check searchParams.filterContext, while the selected filters
     * paired with each kept facet come from searchFilterGroups. The brand facet is dropped when a
     * brand or product-line filter group is present. The product-line facet is dropped only for a
     * product-line group. The category-path facet is always dropped, since categories come through
     * the separate category filter list. The remaining pairs go to mapValid with a no-op callback.
     */
    private suspend fun SearchResult.toFilterGroupUiModels(searchFilterGroups: List<SearchFilterGroup>?) =
        facets.mapNotNull { facetGroup ->
            val isExcluded = when (facetGroup.name) {
                FacetGroupName.BRAND ->
                    hasFilterGroup(de.galronia.search.search.domain.model.SearchFilterGroupName.BRAND) || hasFilterGroup(de.galronia.search.search.domain.model.SearchFilterGroupName.PRODUCT_LINE)
                FacetGroupName.PRODUCT_LINE ->
                    hasFilterGroup(de.galronia.search.search.domain.model.SearchFilterGroupName.PRODUCT_LINE)
                FacetGroupName.CATEGORY_PATH ->
                    true
                else -> false
            }
            if (isExcluded) null else FacetGroupAndSelectedFilters(searchFilterGroups, facetGroup)
        }
            .let { facetGroupAndSelectedFiltersToFilterGroupUiModelMapper.mapValid(it) { _, _ -> } }
            .toImmutableList()

    private fun SearchResult.hasFilterGroup(searchFilterGroupName: de.galronia.search.search.domain.model.SearchFilterGroupName): Boolean {
        // Comparing to true makes a null filterContext count as no match.
        return searchParams.filterContext?.any { it.name == searchFilterGroupName } == true
    }

    /**
     * Takes the first "/"-separated segment of the selected category path, so "Garten/Pflanzen"
     * gives "Garten". If there is no path or the segment has no text, it uses the default title
     * resource when a non-blank query exists, and appliedQueryTitle otherwise.
     */
    private suspend fun getSearchResultsTitle(value: SearchResultAndCurrencyCode): String? {
        return searchResultToSelectedCategoryFilterValueMapper.map(value.searchResult)?.split("/")?.firstOrNull()
            ?.takeIf { it.hasText() }
            ?: kotlin.run {
                if (!value.searchResult.searchParams.query.isNullOrBlank()) {
                    context.getString(R.string.header_search_result_page_title_default)
                } else {
                    value.appliedQueryTitle
                }
            }
    }
}
