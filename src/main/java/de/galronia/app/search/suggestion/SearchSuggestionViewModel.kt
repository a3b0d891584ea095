/*
 * Drives a search-suggestion screen by exposing a UI state flow and a flow of one-shot navigation
 * targets. A typed query loads either the search history, when it is blank after trimming, or
 * remote suggestions. Clicking a term or suggestion saves it to the history, caches a result
 * query, then navigates to a product page or to the search results. Two maps of SuggestionItem
 * keyed by hashCode, one from the latest suggestions and one from the history, are shared by every
 * click and remove handler, which look UI models up by their id. A history flow collected from
 * init keeps the state in sync while no results are shown.
 */
package de.galronia.app.search.suggestion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.app.domain.search.suggestion.model.SearchSuggestionQuery
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSuggestionItemUseCase
import de.galronia.app.domain.search.usecase.RemoveAllSearchHistoryItemsUseCase
import de.galronia.app.domain.search.usecase.RemoveSearchHistoryItemUseCase
import de.galronia.app.domain.search.usecase.SaveSearchItemUseCase
import de.galronia.app.search.suggestion.mapper.SearchHistoryItemToSearchHistoryItemUiModelMapper
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionNavigationTarget
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState
import de.galronia.search.suggestion.domain.model.SuggestionItem
import history.GetSearchHistoryItemsFlowUseCase
import kotlinx.collections.immutable.toImmutableList
import de.galronia.app.search.model.SearchOrigin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.Channel
import logging.Logger2
import app.search.suggestion.SearchHistoryReducer
import app.search.suggestion.SearchErrorReducer
import sku.mapper.SkuMapper
import app.search.suggestions.SearchSuggestionsUseCase
import app.search.mapper2.FormattedStringMapper
import tracker.SearchSuggestionTracker
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tracking calls such as trackOnProductSearchClicked come from the injected
 * searchSuggestionTracker through interface delegation.
 */
class SearchSuggestionViewModel(
    private val getSearchSuggestionsUseCase: SearchSuggestionsUseCase,
    private val cacheSearchResultQueryFromSuggestionItemUseCase: CacheSearchResultQueryFromSuggestionItemUseCase,
    private val cacheSearchResultQueryFromSearchTermUseCase: CacheSearchResultQueryFromSearchTermUseCase,
    private val saveSearchItemUseCase: SaveSearchItemUseCase,
    private val removeSearchHistoryItemUseCase: RemoveSearchHistoryItemUseCase,
    private val removeAllSearchHistoryItemsUseCase: RemoveAllSearchHistoryItemsUseCase,
    getSearchHistoryItemsFlowUseCase: GetSearchHistoryItemsFlowUseCase,
    private val skuStringToLongMapper: SkuMapper,
    private val suggestionItemAndQueryToSearchSuggestionItemUiModelMapper: SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper,
    private val searchSuggestionUiStateAndThrowableToSearchSuggestionUiStateReducer: SearchErrorReducer,
    private val searchSuggestionUiStateAndSearchHistoryItemUiModelsToSearchSuggestionUiStateReducer: SearchHistoryReducer,
    private val searchTermToTitleMapper: FormattedStringMapper,
    private val searchHistoryItemToSearchHistoryItemUiModelMapper: SearchHistoryItemToSearchHistoryItemUiModelMapper,
    searchSuggestionTracker: SearchSuggestionTracker,
) : ViewModel(),
    SearchSuggestionTracker by searchSuggestionTracker {

    /**
     * Created with the default rendezvous capacity, so each send suspends the sending coroutine
     * until a collector of navigationTargets receives the target.
     */
    private val navigationChannel = Channel<SearchSuggestionNavigationTarget>()
    private val mutableUiState: MutableStateFlow<SearchSuggestionUiState> = MutableStateFlow(
        SearchSuggestionUiState.WithoutResults.Initial,
    )
    /**
     * Replaced on every successful suggestion fetch and read by the click and remove handlers to
     * turn a UI model id back into its SuggestionItem.
     */
    private var suggestionItemsById: Map<Int, SuggestionItem> = emptyMap()
    /**
     * Rebuilt by cacheSuggestedItems from the Suggested entries of the history, so history rows
     * can be resolved the same way as fresh suggestions.
     */
    private var searchHistorySuggestedItems: Map<Int, SuggestionItem> = emptyMap()
    /**
     * Kept so that fetchSearchSuggestionsByQuery can cancel the previous fetch and only the newest
     * query writes the state.
     */
    private var fetchSuggestionsJob: Job? = null

    /**
     * receiveAsFlow hands each target to only one collector.
     */
    val navigationTargets = navigationChannel.receiveAsFlow()
    /**
     * Only an exception thrown by execute() itself is caught here; it is logged and replaced by a
     * flow of one empty list. Eager sharing starts collecting in viewModelScope at construction,
     * and value stays empty until the first emission.
     */
    val searchHistoryFlow = runCatching {
        getSearchHistoryItemsFlowUseCase.execute()
    }.onFailure { error ->
        Logger2.errorLogger.e(error, "Could not retrieve search history items flow")
    }.getOrElse { flowOf(emptyList<SearchHistoryItem>()) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList(),
        )
    val uiState = mutableUiState.asStateFlow()

    init {
        // Started here so history changes reach the UI state for the ViewModel's whole lifetime.
        viewModelScope.launch {
            collectSearchHistoryAndUpdateState()
        }
    }

    /**
     * Uses the current snapshot of searchHistoryFlow rather than waiting for an emission, so a
     * call made before the first emission yields an empty history. Any failure while caching or
     * mapping also yields an empty list, so the result is always a SearchHistory state.
     */
    suspend fun getSearchHistoryUiState(): SearchSuggestionUiState {
        val items = runCatching {
            val searchHistoryItems = searchHistoryFlow.value
            cacheSuggestedItems(searchHistoryItems)
            searchHistoryItemToSearchHistoryItemUiModelMapper.mapValid(searchHistoryItems, null)
        }.getOrElse { error ->
            // Rethrows if the coroutine itself was cancelled
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.e(error, "Failed to retrieve search history")
            emptyList()
        }

        return SearchSuggestionUiState.WithoutResults.SearchHistory(items.toImmutableList())
    }

    /**
     * On success the state carries the trimmed query the caller passed in. On failure the error is
     * reduced against the current state by toUiState instead of being thrown.
     */
    suspend fun getSearchSuggestionsUiState(query: String): SearchSuggestionUiState {
        return runCatching {
            val searchSuggestionIds = SearchSuggestionQuery(query = query)
            val searchSuggestionItems = getSearchSuggestionsUseCase.execute(query = searchSuggestionIds)
            // associateBy keeps the last item for duplicate hash codes, so equal suggestions
            // collapse into one entry.
            suggestionItemsById = searchSuggestionItems.suggestions.associateBy { it.hashCode() }
            val suggestionItemUiModels = suggestionItemAndQueryToSearchSuggestionItemUiModelMapper
                .mapList(
                    list = searchSuggestionItems.suggestions,
                    query = query,
                ).toImmutableList()

            SearchSuggestionUiState.WithResults.Complete(
                searchQuery = query,
                suggestionItems = suggestionItemUiModels,
            )
        }.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.e(error, "Failed to retrieve search suggestions from query: $query")
            toUiState(error)
        }
    }

    /**
     * Failures are only logged; the UI state is left unchanged and the caller continues.
     */
    suspend fun saveSearchTerm(query: String) {
        runCatching {
            saveSearchItemUseCase.execute(SearchHistoryItem.Typed(query))
        }.onFailure { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.e(error, "Could not save searchTerm $query to search history database")
        }
    }

    /**
     * The term is trimmed before caching and titling, so "  sofa " caches and titles "sofa". If
     * caching or title mapping fails, the error state is set and no navigation is sent.
     */
    suspend fun searchByTerm(term: String, fromHistory: Boolean) {
        val title = runCatching {
            val query = term.trim()
            cacheSearchResultQueryFromSearchTermUseCase.execute(searchTerm = query)
            searchTermToTitleMapper.map(query)
        }.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.e(error, "Could not process search term: $term")
            mutableUiState.value = toUiState(error)
            null
        }

        if (title != null) {
            navigationChannel.send(
                SearchSuggestionNavigationTarget.SearchResults(
                    title = title,
                    isFromSearchHistory = fromHistory,
                ),
            )
        }
    }

    /**
     * Returns a SKU only when the term parses as one. A typed term must also match the sku of the
     * first Product item in the current Complete state. For example, typing "12345" navigates only
     * if that first product has sku 12345; from history, a parsed "12345" is returned without this
     * check. If no Complete state or product exists, the result is null.
     */
    suspend fun getProductSkuBySearchTermOrNull(
        term: String,
        fromHistory: Boolean,
    ): Long? {
        val sku = term.toSkuOrNull()
        val shouldVerifySku = !fromHistory

        return when {
            sku == null -> null
            shouldVerifySku -> {
                // The elvis return exits the whole function with null, not just this branch.
                val typedSku = (mutableUiState.value as? SearchSuggestionUiState.WithResults.Complete)
                    ?.suggestionItems
                    ?.filterIsInstance<SearchSuggestionItemUiModel.Navigation.Product>()
                    ?.firstOrNull()
                    ?.sku ?: return null

                sku.takeIf { it == typedSku }
            }

            else -> sku
        }
    }

    /**
     * A Suggested row whose id is in neither map yields null. On a key clash the history map wins,
     * because the right-hand map of + overwrites entries.
     */
    fun SearchHistoryItemUiModel.toSearchHistoryItem(): SearchHistoryItem? = when (this) {
        is SearchHistoryItemUiModel.Typed -> {
            SearchHistoryItem.Typed(label)
        }

        is SearchHistoryItemUiModel.Suggested -> {
            (suggestionItemsById + searchHistorySuggestedItems).get(suggestionItemUiModel.id)
                ?.let(SearchHistoryItem::Suggested)
        }
    }

    /**
     * Keeps only Suggested entries and replaces the whole previous map, so items that left the
     * history can no longer be resolved.
     */
    fun cacheSuggestedItems(
        searchHistoryItems: List<SearchHistoryItem>,
    ) {
        searchHistorySuggestedItems = searchHistoryItems
            .filterIsInstance<SearchHistoryItem.Suggested>()
            .map(SearchHistoryItem.Suggested::suggestionItem)
            .associateBy(SuggestionItem::hashCode)
    }

    /**
     * A mapper failure is logged as a warning and treated as "not a SKU".
     */
    suspend fun String.toSkuOrNull(): Long? = runCatching {
        skuStringToLongMapper.map(this)
    }.onFailure { error ->
        Logger2.errorLogger.w(error, "There was an error validating the sku $this")
    }.getOrNull()

    /**
     * If the error reducer itself throws, that failure is logged and the generic Unknown error
     * state is used, so this method never throws.
     */
    suspend fun toUiState(error: Throwable): SearchSuggestionUiState {
        return runCatching {
            searchSuggestionUiStateAndThrowableToSearchSuggestionUiStateReducer.reduce(
                mutableUiState.value,
                error,
            )
        }.getOrElse { reduceException ->
            Logger2.errorLogger.e(
                reduceException,
                "Could not map $error to ${SearchSuggestionUiState::class.simpleName}",
            )

            SearchSuggestionUiState.WithoutResults.Error.Unknown
        }
    }

    /**
     * Runs for every history emission but changes the state only while it is a WithoutResults
     * variant, so a shown suggestion list is never replaced by history. A failed reduce is logged
     * and leaves the state unchanged.
     */
    private suspend fun collectSearchHistoryAndUpdateState() {
        searchHistoryFlow.collect { items ->
            val uiState = mutableUiState.value

            if (uiState is SearchSuggestionUiState.WithoutResults) {
                runCatching {
                    cacheSuggestedItems(items)
                    searchSuggestionUiStateAndSearchHistoryItemUiModelsToSearchSuggestionUiStateReducer.reduce(
                        uiState,
                        searchHistoryItemToSearchHistoryItemUiModelMapper.mapValid(items),
                    )
                }.onSuccess { newUiState ->
                    mutableUiState.value = newUiState
                }.onFailure { error ->
                    Logger2.errorLogger.e(error, "Could not reduce uiStateAndHistoryItems from $items and $uiState")
                }
            }
        }
    }

    /**
     * Steps run in order in one coroutine: save the term, decide on a product SKU, then either
     * navigate to the product and track the search or fall back to a term search.
     */
    fun onSearchClicked(searchTerm: String, origin: SearchOrigin) {
        viewModelScope.launch {
            val isSearchFromHistory = origin == SearchOrigin.HISTORY
            saveSearchTerm(searchTerm)
            val productSku = getProductSkuBySearchTermOrNull(searchTerm, isSearchFromHistory)
            if (productSku != null) {
                navigationChannel.send(
                    SearchSuggestionNavigationTarget.Product(productSku),
                )
                // Tracking is launched only after send returns, which means a collector has taken
                // the target, and only for the product path.
                viewModelScope.onSearchStarted(
                    searchTerm = searchTerm,
                    origin = origin,
                )
            } else {
                searchByTerm(searchTerm, isSearchFromHistory)
            }
        }
    }

    /**
     * An unknown id makes requireNotNull throw an IllegalArgumentException, which ends in
     * onFailure and sets an error state. On success the suggestion's text becomes the results
     * title.
     */
    fun onSuggestionWithSearchResultsClicked(
        suggestionItemUiModel: SearchSuggestionItemUiModel,
        fromSearch: Boolean,
    ) {
        viewModelScope.launch {
            // Snapshot taken at click time; a later fetch replacing suggestionItemsById does not
            // affect this click.
            val allSuggestionItems = suggestionItemsById + searchHistorySuggestedItems
            runCatching {
                requireNotNull(allSuggestionItems[suggestionItemUiModel.id]) {
                    "There is no suggestion with id ${suggestionItemUiModel.id} in $allSuggestionItems"
                }
            }.mapCatching { suggestionItem ->
                storeSearchSuggestionToHistory(suggestionItemUiModel)
                cacheSearchResultQueryFromSuggestionItemUseCase.execute(
                    CacheSearchResultQueryFromSuggestionItemUseCase.SuggestionItemAndTypedTerm(
                        suggestionItem,
                        suggestionItemUiModel.searchTerm,
                    ),
                )
                suggestionItem
            }.map { it.text }
                .onFailure { throwable ->
                    if (throwable is CancellationException) coroutineContext.ensureActive()
                    Logger2.e(throwable, "Could not process suggestion clicked: $suggestionItemUiModel")
                    mutableUiState.value = toUiState(throwable)
                }
                .onSuccess { queryKey ->
                    navigationChannel.send(
                        SearchSuggestionNavigationTarget.SearchResults(
                            title = queryKey,
                            isFromSearchHistory = !fromSearch,
                        ),
                    )
                }
        }
    }

    /**
     * Failures are only logged; on success the UI learns of the change through the history flow,
     * not through this method.
     */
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

    /**
     * A row that cannot be resolved to a history item makes requireNotNull throw; this is caught
     * and logged, and nothing is removed.
     */
    fun removeSearchHistoryItem(searchHistoryItem: SearchHistoryItemUiModel) {
        viewModelScope.launch {
            try {
                val historyItem =
                    requireNotNull(searchHistoryItem.toSearchHistoryItem()) {
                        "SearchHistoryItem must not be null"
                    }
                removeSearchHistoryItemUseCase.execute(historyItem)
            } catch (t: Throwable) {
                if (t is CancellationException) currentCoroutineContext().ensureActive()
                Logger2.e(t, "Failed to remove search history item $searchHistoryItem")
            }
        }
    }

    fun storeSearchSuggestionToHistory(suggestionItemUiModel: SearchSuggestionItemUiModel) {
        // Runs on Dispatchers.IO. When the id matches neither map, return@launch ends the
        // coroutine without saving.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                saveSearchItemUseCase.execute(
                    item = SearchHistoryItem.Suggested(
                        suggestionItem = (suggestionItemsById + searchHistorySuggestedItems)[suggestionItemUiModel.id]
                            ?: return@launch,
                    ),
                )
            } catch (t: Throwable) {
                if (t is CancellationException) currentCoroutineContext().ensureActive()
                Logger2.e(t, "Could not save suggestion $suggestionItemUiModel to search history database")
            }
        }
    }

    /**
     * Launched as a child of the given scope, and that child scope is what the tracker receives.
     */
    private fun CoroutineScope.onSearchStarted(
        searchTerm: String,
        origin: SearchOrigin,
    ) {
        launch {
            trackOnProductSearchClicked(
                coroutineScope = this,
                termSent = searchTerm,
                searchOrigin = origin,
            )
        }
    }

    /**
     * Cancelling first lets a stale response never overwrite a newer query's state, since the
     * cancelled coroutine stops at its next suspension point.
     */
    fun fetchSearchSuggestionsByQuery(query: String) {
        fetchSuggestionsJob?.cancel()
        fetchSuggestionsJob = viewModelScope.launch {
            mutableUiState.value = run {
                val trimmedQuery = query.trim()
                // Whitespace-only input such as "   " trims to empty and shows the history instead
                // of querying suggestions.
                val uiState = if (trimmedQuery.isEmpty()) {
                    getSearchHistoryUiState()
                } else {
                    getSearchSuggestionsUiState(trimmedQuery)
                }
                when (uiState) {
                    is SearchSuggestionUiState.WithResults.Complete -> {
                        // A Complete state is rebuilt from its suggestion items and the untrimmed
                        // query argument; all other states pass through unchanged.
                        SearchSuggestionUiState.WithResults.Complete(uiState.suggestionItems, query)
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
