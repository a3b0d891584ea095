/*
 * Lists the user actions and screen signals from the search results screen as one sealed type. A
 * handler can match every case exhaustively with when. Most cases are singletons; the others carry
 * the data the action needs.
 */
package de.galronia.app.search.result.model

import de.galronia.app.common.product.model.ProductItemUiModel
import app.tracking9.TrackingItemSetAndRange

sealed class SearchResultsUiEvent {

    data object BottomOfTheGridReached : SearchResultsUiEvent()

    /**
     * Carries the visible product items and their range for tracking.
     */
    data class OnProductsVisibilityChanged(
        val trackingItemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>,
    ) : SearchResultsUiEvent()

    data class ProductItemClicked(
        val sku: Long,
    ) : SearchResultsUiEvent()

    data object SortButtonClick : SearchResultsUiEvent()

    data object Retry : SearchResultsUiEvent()

    data object TopAppBarNavigationIconClicked : SearchResultsUiEvent()

    /**
     * Passes the whole category model, selection and preselection flags included, not just its
     * value.
     */
    data class CategoryFilterClicked(
        val categoryFilterUiModel: CategoryFilterUiModel,
    ) : SearchResultsUiEvent()

    data class FilterButtonClick(
        val searchResultsUiModel: SearchResultsUiModel,
    ) : SearchResultsUiEvent()
}
