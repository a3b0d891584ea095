/*
 * Turns each search-results UI event into view-model calls, navigation, or changes to the
 * visibility of the filter and sort sheets. Paging and category changes work by replacing the
 * query held in the view model's appliedQuery flow with a copy made by copyQuery. Retry instead
 * resets uiState and calls executeQuery directly. The two sheets are opened by setting the Compose
 * MutableState flags passed in by the caller.
 */
package de.galronia.app.search.result

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SearchResultsUiEvent
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter
import app.search.navigation.ActionSearchResultFragmentToProductDetailFragment
import kotlinx.coroutines.flow.update
import app.tracking.common.replaceAt
import logging.Logger
import navhost.navigationHelper
import navigation.navigateWithDirections
import androidx.compose.runtime.MutableState

/**
 * Implements the function type, so an instance can be passed wherever a (SearchResultsUiEvent) ->
 * Unit callback is expected.
 */
internal class SearchResultUiEventHandler(
    private val fragment: SearchResultFragment,
    private val filterVisibility: MutableState<Boolean>,
    private val sortVisibility: MutableState<Boolean>,
) : (SearchResultsUiEvent) -> Unit {

    override fun invoke(event: SearchResultsUiEvent) {
        // The view model is looked up from the fragment on every event rather than kept in a
        // field.
        val viewModel = fragment.getSearchResultViewModel()

        when (event) {
            is SearchResultsUiEvent.ProductItemClicked -> viewModel.run {
                onProductListClicked(event.sku)
                navigateWithDirections(
                    fragment.navigationHelper(),
                    ActionSearchResultFragmentToProductDetailFragment(
                        ProductDetailNavArgs.Default(sku = event.sku),
                    ),
                )
            }

            is SearchResultsUiEvent.BottomOfTheGridReached -> {
                // Only a Success state produces a LoadingMore state here; any other state gives
                // null, so no page is requested.
                val loadingMore = (viewModel.uiState.value as? SearchResultUiState.WithResults.Success)
                    ?.searchResultsUiModel
                    ?.let { SearchResultUiState.WithResults.LoadingMore(it) }

                // Only request the next page while results are shown
                if (loadingMore != null) {
                    // The state switches to LoadingMore before the page bump, and it carries the
                    // results model that is already on screen.
                    viewModel.uiState.update { loadingMore }

                    viewModel.appliedQuery.update {
                        // Example: a query at page 2 becomes the same query at page 3. A null
                        // query stays null.
                        it?.let { query -> viewModel.copyQuery(query, page = query.page + 1) }
                    }
                }
            }

            is SearchResultsUiEvent.Retry -> {
                // Resets to the initial empty state before running the query again.
                viewModel.uiState.update { SearchResultUiState.Empty.Initial }
                viewModel.executeQuery()
            }

            is SearchResultsUiEvent.TopAppBarNavigationIconClicked -> {
                fragment.navigationHelper().navigateUp()
            }

            is SearchResultsUiEvent.FilterButtonClick -> {
                // The filter sheet lists the groups of the results shown.
                fragment.filterGroupViewModel.updateFromSearchResultsUiModel(event.searchResultsUiModel)
                // The filter groups are set from the current results before the sheet is shown.
                filterVisibility.value = true
            }

            is SearchResultsUiEvent.SortButtonClick -> {
                sortVisibility.value = true
            }

            is SearchResultsUiEvent.CategoryFilterClicked -> {
                viewModel.trackNavigationClick(
                    NavigationTrackingInformation.Filter(event.categoryFilterUiModel.label),
                )

                val categoryValue = event.categoryFilterUiModel.value

                // Each step runs inside runCatching, so an exception while building the new query
                // is logged by onFailure instead of propagating.
                runCatching {
                    // Copies the current filters into a mutable list. A null query or null filters
                    // give an empty list.
                    viewModel.appliedQuery.value?.filters?.toMutableList() ?: mutableListOf()
                }.mapCatching { filters ->
                    val categoryFilterIndex = filters.indexOfFirst { it.filterKey == FilterParameterKey.CATEGORY_PATH_FILTER }
                    filters to categoryFilterIndex
                }.mapCatching { (filters, categoryFilterIndex) ->
                    viewModel.appliedQuery.value?.let { query ->
                        val newCategoryFilter = SearchFilter(FilterParameterKey.CATEGORY_PATH_FILTER, categoryValue)

                        // Replace an existing category filter or append a new one
                        val newFilters = if (categoryFilterIndex == -1) {
                            // Appends to the copied list in place. Example: [brand] with no
                            // category filter (index -1) becomes [brand, category].
                            filters.also { it.add(newCategoryFilter) }
                        } else {
                            filters.replaceAt(categoryFilterIndex, newCategoryFilter)
                        }

                        // A category change restarts paging at page 1. If appliedQuery is null,
                        // newQuery is null and null is written back.
                        viewModel.copyQuery(query, page = 1, filters = newFilters)
                    }
                }.mapCatching { newQuery ->
                    viewModel.appliedQuery.update { newQuery }
                }.onFailure {
                    // The message includes the clicked category value so the failing click can be
                    // identified.
                    Logger.e(it, "Could not handle on category filter ($categoryValue) clicked")
                }

            }

            is SearchResultsUiEvent.OnProductsVisibilityChanged ->
                viewModel.onProductsVisibilityChanged(event.trackingItemSetAndRange)
        }
    }

}
