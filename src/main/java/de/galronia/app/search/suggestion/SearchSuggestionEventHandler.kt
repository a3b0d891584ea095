/*
 * Routes each event from the search suggestion screen to either navigation on the fragment or a
 * call on the fragment's view model. The class is itself a function from event to Unit, so one
 * instance can be handed to the screen as its event callback. Suggestion clicks and suggested
 * history entries navigate to the suggestion, typed history entries and the keyboard search action
 * start a search, text changes fetch suggestions, and history removals are tracked and then
 * performed.
 */
package de.galronia.app.search.suggestion

import androidx.lifecycle.viewModelScope
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent
import androidx.navigation.fragment.findNavController

class SearchSuggestionEventHandler(private val fragment: SearchSuggestionFragment) : (SearchSuggestionExposedUiEvent) -> Unit {
  override fun invoke(event: SearchSuggestionExposedUiEvent) {
    when (event) {
      is SearchSuggestionExposedUiEvent.SuggestionItemClick -> {
        // Live suggestion clicks pass false here, while the same navigation from a suggested
        // history entry passes true.
        fragment.navigateToSuggestion(event.searchSuggestionItemUiModel, false)
      }
      is SearchSuggestionExposedUiEvent.TextChanged -> {
        // Every text change fetches suggestions for the full current query, with no debouncing in
        // this handler.
        with(fragment.viewModel) {
          fetchSearchSuggestionsByQuery(query = event.query)
        }
      }
      is SearchSuggestionExposedUiEvent.SearchHistory -> {
        with(fragment.viewModel) {
          when (event) {
            is SearchSuggestionExposedUiEvent.SearchHistory.ClearSearchHistoryClicked -> {
              // The tracking call runs before the removal, and both tracking calls are given the
              // view model's own coroutine scope.
              trackOnRemoveAllSearchHistoryItemsClicked(viewModelScope)
              removeAllSearchHistoryItems()
            }
            is SearchSuggestionExposedUiEvent.SearchHistory.RemoveSearchHistoryItemClicked -> {
              trackOnRemoveSearchHistoryItemClicked(viewModelScope)
              removeSearchHistoryItem(event.searchHistoryItemUiModel)
            }
            is SearchSuggestionExposedUiEvent.SearchHistory.SearchHistoryItemClicked -> {
              val clickedItem = event.searchHistoryItemUiModel
              when (clickedItem) {
                is SearchHistoryItemUiModel.Suggested -> {
                  fragment.navigateToSuggestion(clickedItem.suggestionItemUiModel, true)
                }
                is SearchHistoryItemUiModel.Typed -> {
                  // A typed history entry is searched again by its label with origin HISTORY,
                  // unlike the keyboard action, which takes its origin from the fragment's
                  // arguments.
                  onSearchClicked(searchTerm = clickedItem.label, origin = SearchOrigin.HISTORY)
                }
              }
            }
          }
        }
      }
      is SearchSuggestionExposedUiEvent.NavigateBack -> fragment.findNavController().navigateUp()
      is SearchSuggestionExposedUiEvent.OnPerformSearchKeyAction -> {
        with(fragment.viewModel) {
          onSearchClicked(searchTerm = event.searchTerm, origin = fragment.args.searchOrigin)
        }
      }
    }
  }
}
