package de.galronia.app.search.suggestion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSuggestionItemUseCase
import de.galronia.app.domain.search.usecase.RemoveAllSearchHistoryItemsUseCase
import de.galronia.app.domain.search.usecase.RemoveSearchHistoryItemUseCase
import de.galronia.app.domain.search.usecase.SaveSearchItemUseCase
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionNavigationTarget
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState
import de.galronia.search.suggestion.domain.model.SuggestionItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import app.mapper3.v0_2

/**
 * Keeps the search suggestion UI state and sends one-off navigation targets over
 * navigationChannel. Suggestion lookups by id read from both suggestionItemsById and
 * searchHistorySuggestedItems.
 */
internal class SearchSuggestionViewModel(
    private val skuStringToLongMapper: BaseMapper<String?, Long>,
    private val searchSuggestionTracker: SearchSuggestionTracker,
    private val getSearchSuggestionsUseCase: GetSearchSuggestionsUseCase,
    private val cacheSearchResultQueryFromSuggestionItemUseCase: CacheSearchResultQueryFromSuggestionItemUseCase,
    private val cacheSearchResultQueryFromSearchTermUseCase: CacheSearchResultQueryFromSearchTermUseCase,
    private val saveSearchItemUseCase: SaveSearchItemUseCase,
    private val removeSearchHistoryItemUseCase: RemoveSearchHistoryItemUseCase,
    private val removeAllSearchHistoryItemsUseCase: RemoveAllSearchHistoryItemsUseCase,
    private val searchSuggestionUiStateAndThrowableReducer: Reducer<SearchSuggestionUiState, Throwable>,
    private val searchSuggestionUiStateAndHistoryItemsReducer: Reducer<SearchSuggestionUiState, List<SearchHistoryItemUiModel>>,
    private val searchTermToTitleMapper: BaseMapper<String?, String?>,
    private val searchHistoryItemToUiModelMapper: BaseMapper<SearchHistoryItem, SearchHistoryItemUiModel?>,
    private val suggestionItemsById: MutableMap<Int, SuggestionItem>,
    private val searchHistorySuggestedItems: MutableMap<Int, SuggestionItem>,
    private val navigationChannel: Channel<SearchSuggestionNavigationTarget>,
    private val searchHistoryFlow: StateFlow<List<SearchHistoryItem>>,
    private val mutableUiState: MutableStateFlow<SearchSuggestionUiState>,
) : ViewModel() {

    init {
        collectSearchHistoryAndUpdateState()
    }

    private fun collectSearchHistoryAndUpdateState() {
        viewModelScope.launch {
            // A StateFlow never completes, so this collection runs until viewModelScope is
            // cancelled. The runCatching sits inside collect, so one failing emission is logged
            // and the next history list is still handled.
            searchHistoryFlow.collect { searchHistoryItems ->
                runCatching {
                    cacheSuggestedItems(searchHistoryItems)
                    val searchHistoryUiState =
                        searchHistoryItemToUiModelMapper.mapValid(searchHistoryItems, null)
                    val newState = searchSuggestionUiStateAndHistoryItemsReducer.reduce(
                        initState = mutableUiState.value,
                        data = searchHistoryUiState,
                    )
                    mutableUiState.value = newState
                }.onFailure {
                    // a cancellation is only rethrown when this coroutine itself was cancelled
                    if (it is CancellationException) currentCoroutineContext().ensureActive()
                    Logger2.e(it, "Failed to retrieve search history")
                }
            }
        }
    }

    private fun cacheSuggestedItems(searchHistoryItems: List<SearchHistoryItem>) {
    }

    fun onSearchClicked(searchTerm: String, origin: SearchOrigin) {
        viewModelScope.launch {
            val isSearchFromHistory = origin == SearchOrigin.HISTORY
            // The term is cached before the SKU check, so terms that map to a product are cached
            // as well.
            saveSearchTerm(searchTerm)
            val productSku = getProductSkuBySearchTermOrNull(searchTerm, isSearchFromHistory)
            // Only the product path records the search with the tracker.
            if (productSku != null) {
                navigationChannel.send(
                    SearchSuggestionNavigationTarget.Product(productSku),
                )
                // Tracking runs in its own coroutine, so a slow tracker never delays this launch,
                // and it starts after the product target is sent.
                viewModelScope.onSearchStarted(
                    searchTerm = searchTerm,
                    origin = origin,
                )
            } else {
                searchByTerm(searchTerm, isSearchFromHistory)
            }
        }
    }

    fun onSuggestionWithSearchResultsClicked(
        suggestionItemUiModel: SearchSuggestionItemUiModel,
        fromSearch: Boolean,
    ) {
        viewModelScope.launch {
            // Map plus builds a new map. On a duplicate id, the entry from
            // searchHistorySuggestedItems wins.
            val allSuggestionItems = suggestionItemsById + searchHistorySuggestedItems
            runCatching {
                // An unknown id becomes a failure. It is logged and turned into an error state,
                // and nothing is sent to navigationChannel.
                requireNotNull(allSuggestionItems[suggestionItemUiModel.id]) {
                    "There is no suggestion with id ${suggestionItemUiModel.id} in $allSuggestionItems"
                }
            }.mapCatching { suggestionItem ->
                storeSearchSuggestionToHistory(suggestionItemUiModel)
                // This runs before SearchResults is sent. If it throws, the chain fails and the
                // error state is shown instead of navigating.
                cacheSearchResultQueryFromSuggestionItemUseCase.execute(
                    CacheSearchResultQueryFromSuggestionItemUseCase.Params(
                        suggestionItem,
                        suggestionItemUiModel.origin,
                    ),
                )
                suggestionItem
            }.map { it.query }
                .onFailure { throwable ->
                    Logger2.e(throwable, "Could not process suggestion clicked: $suggestionItemUiModel")
                    // The update lambda ignores its argument. The error reducer reads
                    // mutableUiState.value itself.
                    mutableUiState.update { throwable.toUiState() }
                }
                .onSuccess { queryKey ->
                    navigationChannel.send(
                        SearchSuggestionNavigationTarget.SearchResults(
                            queryKey = queryKey,
                            fromSearch = fromSearch,
                        ),
                    )
                }
        }
    }

    fun removeAllSearchHistoryItems() {
        viewModelScope.launch {
            try {
                removeAllSearchHistoryItemsUseCase.execute()
            } catch (t: Throwable) {
                if (t is CancellationException) currentCoroutineContext().ensureActive()
                Logger2.e(t, "Failed to remove all search history items")
            }
        }
    }

    fun removeSearchHistoryItem(searchHistoryItem: SearchHistoryItemUiModel) {
        viewModelScope.launch {
            try {
                val historyItem =
                    requireNotNull(searchHistoryItemToUiModelMapper.toSearchHistoryItem(searchHistoryItem)) {
                        "SearchHistoryItem must not be null"
                    }
                removeSearchHistoryItemUseCase.execute(historyItem)
            } catch (t: Throwable) {
                if (t is CancellationException) currentCoroutineContext().ensureActive()
                Logger2.e(t, "Failed to remove search history item $searchHistoryItem")
            }
        }
    }

    private fun storeSearchSuggestionToHistory(suggestionItemUiModel: SearchSuggestionItemUiModel) {
        viewModelScope.launch(v0_2.e) {
            try {
                saveSearchItemUseCase.execute(
                    searchHistoryItem = SearchHistoryItem.Suggested(
                        value = (suggestionItemsById + searchHistorySuggestedItems)[suggestionItemUiModel.id]
                            ?: return@launch,
                    ),
                )
            } catch (t: Throwable) {
                if (t is CancellationException) currentCoroutineContext().ensureActive()
                Logger2.e(t, "Could not save suggestion $suggestionItemUiModel to search history database")
            }
        }
    }

    private suspend fun saveSearchTerm(searchTerm: String) {
        cacheSearchResultQueryFromSearchTermUseCase.execute(searchTerm)
    }

    private suspend fun getProductSkuBySearchTermOrNull(
        searchTerm: String,
        wasInitiatedFromSearchHistory: Boolean,
    ): Long? {
        return searchTerm.toSkuOrNull()
    }

    private suspend fun searchByTerm(searchTerm: String, fromSearch: Boolean) {
        val queryTitle = searchTermToTitleMapper.map(searchTerm)
        // A null title throws here, before any navigation is sent, so no search results target is
        // emitted.
        requireNotNull(queryTitle)
        navigationChannel.send(
            SearchSuggestionNavigationTarget.SearchResults(
                queryKey = queryTitle,
                fromSearch = fromSearch,
            ),
        )
    }

    private fun CoroutineScope.onSearchStarted(
        searchTerm: String,
        origin: SearchOrigin,
    ) {
        launch {
            searchSuggestionTracker.trackSearch(
                searchTerm = searchTerm,
                searchOrigin = origin,
            )
        }
    }

    private suspend fun String.toSkuOrNull(): Long? {
        return skuStringToLongMapper.map(this)
    }

    /**
     * Folds this throwable into the current state through the error reducer.
     */
    private suspend fun Throwable.toUiState(): SearchSuggestionUiState {
        return searchSuggestionUiStateAndThrowableReducer.reduce(mutableUiState.value, this)
    }

    private suspend fun getSearchHistoryUiState(): SearchSuggestionUiState {
        return mutableUiState.value
    }

    private suspend fun getSearchSuggestionsUiState(query: String): SearchSuggestionUiState {
        val searchSuggestionsUiState =
            getSearchSuggestionsUseCase.execute(query)
        return SearchSuggestionUiState.WithResults.Complete(
            query,
            searchSuggestionsUiState,
        )
    }

    fun fetchSearchSuggestionsByQuery(query: String) {
        viewModelScope.launch {
            // update retries its lambda whenever the state changed between the read and the write,
            // so the suggestion fetch below may run more than once for a single call.
            mutableUiState.update { currentUiState ->
                val trimmedQuery = query.trim()
                // A whitespace-only query counts as empty and keeps the current state, such as the
                // history view, instead of fetching suggestions.
                val uiState = if (trimmedQuery.isEmpty()) {
                    getSearchHistoryUiState()
                } else {
                    getSearchSuggestionsUiState(trimmedQuery)
                }
                when (uiState) {
                    is SearchSuggestionUiState.WithResults.Complete -> {
                        // The fetch uses the trimmed text, but the state stores the query as
                        // typed. For example, " abc " is fetched as "abc" and kept as " abc ".
                        SearchSuggestionUiState.WithResults.Complete(query, uiState.suggestionItems)
                    }

                    is SearchSuggestionUiState.WithoutResults -> {
                        uiState
                    }

                    is SearchSuggestionUiState.WithResults.Error -> {
                        uiState
                    }
                }
            }
        }
    }
}
