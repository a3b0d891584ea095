package de.galronia.app.search.suggestion.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.lambdas4.CreatorSuggestionItem
import app.compose.lambdas4.ProductSuggestionItem
import app.compose.lambdas4.SearchSuggestionItem
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel

/**
 * The suggestion list: one row an item, all rows of one content type (SearchSuggestionItemsKeyDefault).
 */
@Composable
fun SearchSuggestionList(
    suggestionItems: List<SearchSuggestionItemUiModel>,
    onEvent: (SearchSuggestionItemUiModel) -> Unit,
    modifier: Modifier,
) {
    LazyColumn(modifier = modifier) {
        items(
            count = suggestionItems.size,
            contentType = SearchSuggestionItemsContentType(SearchSuggestionItemsKeyDefault, suggestionItems),
        ) { index ->
            SearchSuggestionItemsRow(suggestionItems[index], onEvent)
        }
    }
}

/**
 * One row of the list, as wide as the list. Product and Creator are tested first, and every other
 * item falls through to SearchSuggestionItem; each branch is its own group, so an item that changes
 * between product, creator and plain suggestion gets fresh slots.
 */
@Composable
fun LazyItemScope.SearchSuggestionItemsRow(
    item: SearchSuggestionItemUiModel,
    onItemClick: (SearchSuggestionItemUiModel) -> Unit,
) {
    if (item is SearchSuggestionItemUiModel.Navigation.Product) {
        ProductSuggestionItem(item, onItemClick, Modifier.fillParentMaxWidth())
    } else if (item is SearchSuggestionItemUiModel.Navigation.Creator) {
        CreatorSuggestionItem(item, onItemClick, Modifier.fillParentMaxWidth())
    } else {
        SearchSuggestionItem(item, onItemClick, Modifier.fillParentMaxWidth())
    }
}
