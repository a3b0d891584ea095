/*
 * Fills a lazy grid from a results state: an info row across two columns, an optional one-column
 * category label, one cell per product, and footer cells while more results can load. The grid
 * scope only records these items, so each cell reads the captured results and click handler when
 * it is drawn.
 */
package app.compose.lambdas2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.search.result.model.SearchResultUiState

class SearchResultsVerticalGridContent(
    private val searchResults: SearchResultUiState.WithResults,
    private val footerIndex: Int,
    private val onItemClick: (ProductItemUiModel) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val uiModel = searchResults.getSearchResultsUiModel()

        scope.item(
            span = { GridItemSpan(2) },
            content = {
                SearchResultsInfoRow(searchResults = searchResults)
            },
        )

        uiModel.categoryName?.let { categoryName ->
            scope.item(
                span = { GridItemSpan(1) },
                content = { CategoryLabel(categoryName = categoryName) },
            )
        }

        val products = uiModel.products
        scope.items(
            count = products.size,
            key = { index -> products[index].id },
            itemContent = { index ->
                ProductItemRow(
                    productInfoUiModel = products[index],
                    onItemClick = onItemClick,
                )
            },
        )

        // Placeholder cells while more results are being loaded.
        if (searchResults.isLoadingMoreAvailable || searchResults is SearchResultUiState.WithResults.LoadingMore) {
            // footerIndex is the number of footer cells, so a value of 0 adds none even while
            // loading.
            scope.items(count = footerIndex) { Footer() }
        }
    }
}
