/*
 * Loads a cached search query at start, puts it into appliedQuery, and runs a search each time a
 * non-null query is applied; the result and a currency code are reduced into the next uiState. Any
 * failure on that path is logged and reduced into an error state instead. Each search state also
 * caches the applied query under its parent category. applyCachedQuery walks that cache to step
 * back to an earlier query. Tracking calls for screens, sorting, list views, product clicks,
 * category interest and search clicks each run in their own coroutine and log their failures
 * without touching uiState.
 */
package de.galronia.app.search.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.results.SearchResultsRepository
import app.config.holder2.LocalizedConfigRepositoryWrapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.tracking.audiencetracker.TrackAudienceCategoryInterestUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSortingTypeChangeUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.result.model.SearchResultAndCurrencyCode
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.reducer.SearchResultUiStateReducer
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SearchResult
import de.galronia.search.search.domain.model.SortingType
import app.search.error.SearchResultErrorReducer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.search.mapper.CategoryInterestMapper
import app.search.mapper.SearchResultScreenMapper
import app.search.mapper.SearchResultsMapper
import searchproviders.SearchRepositoryHolder
import searchresult.GetSearchResultUseCase
import tracker.SearchSuggestionTracker
import app.tracking9.TrackingItemSetAndRange
import app.search.navigation.SearchResultQueryAndSearchResultUiState
import java.util.LinkedHashMap

/**
 * The delegation clauses forward the members of SearchSuggestionTracker and
 * SearchResultsRepository to the injected instances, so the class exposes those members and calls
 * them without a receiver.
 */
internal class SearchResultViewModel(
    private val appliedQueryTitle: String,
    private val searchOrigin: SearchOrigin,
    private val getCachedSearchResultQueryUseCase: SearchRepositoryHolder,
    private val getSearchResultsUseCase: GetSearchResultUseCase,
    private val getCurrencyCodeUseCase: LocalizedConfigRepositoryWrapper,
    private val trackSortingTypeChangeUseCase: TrackSortingTypeChangeUseCase,
    private val trackAudienceCategoryInterestUseCase: TrackAudienceCategoryInterestUseCase,
    private val navigationTrackingManager: NavigationTrackingManager,
    private val searchResultUiStateAndSearchResultAndCurrencyCodeToSearchResultUiStateReducer: SearchResultUiStateReducer,
    private val searchOriginAndSearchResultQueryWithOnlyFiltersToCategoryInterestAudienceTrackingInformationMapper: CategoryInterestMapper,
    private val searchResultUiStateAndThrowableToSearchResultUiStateReducer: SearchResultErrorReducer,
    private val searchSuggestionTracker: SearchSuggestionTracker,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val searchResultQueryToScreenMapper: SearchResultScreenMapper,
    private val searchResultsProductListClickTracker: SearchResultsRepository,
    private val searchResultTrackingInfoToSearchResultMapper: SearchResultsMapper,
    private val trackListViewUseCase: TrackListViewUseCase
) : ViewModel(), SearchSuggestionTracker by searchSuggestionTracker,
    SearchResultsRepository by searchResultsProductListClickTracker {

    /**
     * Null until fetchInitialQuery finishes. Every later non-null value starts executeQuery
     * through the collector in init. Being a StateFlow, assigning a value equal to the current one
     * emits nothing, so an identical query is not searched again.
     */
    internal val appliedQuery = MutableStateFlow<SearchResultQuery?>(value = null)
    /**
     * Empty.Initial marks "nothing executed yet"; screenTrackingFlow suppresses tracking while the
     * state is still this value.
     */
    internal val uiState = MutableStateFlow<SearchResultUiState>(value = SearchResultUiState.Empty.Initial)
    /**
     * Keyed by the parent category value of a result state, or an empty key when there is none.
     * Insertion order is kept, so the first key is the oldest entry, which applyCachedQuery
     * consumes first.
     */
    internal val queryCache = LinkedHashMap<String, SearchResultQuery>()
    /**
     * Guards trackSearchResultShown so search or suggestion clicks are reported at most once per
     * view model, on the first successful search.
     */
    private var resultsTracked = false
    /**
     * Set only after trackScreen succeeds. screenTrackingFlow reads it only when the query or
     * uiState emits, not when the flag itself changes.
     */
    internal var screenTracked = false

    private val uiStateFlow = uiState.asStateFlow()

    private val queryFlow = appliedQuery.asStateFlow()

    /**
     * Emits applied queries while skipping consecutive equal ones, starting from null before the
     * first query arrives.
     */
    val searchResultsFlow = appliedQuery.filterNotNull().distinctUntilChanged(::equalQueryRanges)
        .stateInWithLifecycle(viewModelScope, null)

    /**
     * A default channel has no buffer: send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val sortingChannel = Channel<SortingEvent>()
    val sortingFlow = sortingChannel.receiveAsFlow()

    /**
     * Emits the query with its state once the state has left Empty.Initial and no screen has been
     * tracked yet. Example: the initial query arrives while the state is Initial, giving null,
     * which is filtered out. After executeQuery sets WithResults, the pair is emitted.
     */
    val screenTrackingFlow = queryFlow.filterNotNull()
        .combine(uiStateFlow) { query, uiState ->
            when {
                uiState is SearchResultUiState.Empty.Initial -> null
                screenTracked -> null
                else -> SearchResultQueryAndSearchResultUiState(query, uiState)
            }
        }
        .filterNotNull()
        .stateInWithLifecycle(viewModelScope, null)

    /**
     * The collector starts after the fetch is launched, but because appliedQuery is a StateFlow it
     * still receives a query set before collection begins.
     */
    init {
        fetchInitialQuery()
        // The emitted value is ignored; executeQuery reads appliedQuery.value itself when its
        // coroutine runs.
        appliedQuery.filterNotNull().onEach { executeQuery() }
            .launchIn(viewModelScope)
    }

    /**
     * Each step runs under mapCatching, so an exception from the search, publishResult, the
     * tracking, the currency lookup or the reducer all end in getOrElse. Every outcome, success or
     * error, becomes the new uiState.
     */
    internal fun executeQuery() {
        viewModelScope.launch {
            runCatching {
                // A missing query is turned into an exception so it follows the same error path as
                // a failed search.
                appliedQuery.value
                    ?: throw IllegalArgumentException("There is no ${SearchResultQuery::class.simpleName} to execute")
            }.mapCatching { query ->
                getSearchResultsUseCase.search(query)
            }.mapCatching { searchResult ->
                publishResult(searchResult)
                // Runs before the currency code is fetched and reports only on the first search.
                trackSearchResultShown(searchResult)
                val currencyCode = getCurrencyCodeUseCase.localizedBackendConfigurationRepository.getCurrencyCode()
                Pair(searchResult, currencyCode)
            }.mapCatching { (searchResult, currencyCode) ->
                val searchResultAndCurrencyCode = SearchResultAndCurrencyCode(
                    searchResult,
                    currencyCode,
                    appliedQueryTitle
                )

                // The current state is passed in so the reducer can derive the next state from it
                // together with the new result.
                searchResultUiStateAndSearchResultAndCurrencyCodeToSearchResultUiStateReducer.reduce(
                    uiState.value,
                    searchResultAndCurrencyCode
                )
            }.getOrElse {
                Logger.e(it, "Error executing query!")
                // Cannot throw, because getUiStateFromThrowable falls back to Empty.Error.Unknown,
                // so the also block always runs.
                getUiStateFromThrowable(it)
            }.also { state ->
                cacheClickedCategory(state)
                // The lambda ignores the previous value and replaces the whole state.
                uiState.update { state }
            }
        }
    }

    /**
     * Runs in its own coroutine and reads appliedQuery when that coroutine runs, not when the
     * state was produced.
     */
    private fun cacheClickedCategory(state: SearchResultUiState) {
        viewModelScope.launch {
            runCatching {
                appliedQuery.value
                    ?: throw IllegalArgumentException("Could not cache category being null")
            }.mapCatching { query ->
                val category = (state as? SearchResultUiState.WithResults)?.searchResultsUiModel?.categoryFilterUiModels?.firstOrNull { it.isParentCategory }?.value.orEmpty()

                // The first query stored for a category is kept. Example: q1 cached under "A"
                // stays even when a later q2 also has parent category "A".
                if (!queryCache.containsKey(category)) {
                    queryCache[category] = query
                }
            }.onFailure {
                Logger.e(it, "Could not cache clicked category")
            }
        }
    }

    private fun trackSearchResultShown(searchResult: SearchResult) {
        // The flag is set before the type check, so a query type that is not reported still uses
        // up the single chance to report.
        if (resultsTracked) return
        resultsTracked = true
        when (val query = appliedQuery.value) {
            is SearchResultQuery.WithSearchTerm.Explicit -> {
                // An Explicit query with an empty term, like the fallback from fetchInitialQuery,
                // is not reported.
                if (query.searchTerm.isNotEmpty())
                    trackOnSearchClicked(viewModelScope, query.searchTerm, searchResult.totalHits, searchOrigin)
            }

            is SearchResultQuery.WithSearchTerm.Suggestion -> {
                trackOnSuggestionClicked(
                    viewModelScope, query.searchTerm, query.termTyped, searchOrigin,
                    query.searchSuggestionType,
                    searchResult.totalHits
                )
            }

            is SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin -> {
                trackOnSuggestionClicked(
                    viewModelScope, query.searchTerm, query.termTyped, searchOrigin,
                    query.searchSuggestionType,
                    searchResult.totalHits
                )
            }

            is SearchResultQuery.WithCampaignId, is SearchResultQuery.WithOnlyFilters.GeneralOrigin, null -> Unit
        }
    }

    /**
     * Tracking errors are logged and swallowed, so a failure never reaches sortingChanged.
     */
    private suspend fun trackSortingTypeChanged(sort: SortingType) {
        runCatching {
            trackSortingTypeChangeUseCase.execute(sort)
        }.onFailure {
            Logger.e(it, "Couldn't track sorting type change.")
        }
    }

    /**
     * A thrown repository call and a null cached query both end in recoverCatching. That applies
     * an Explicit query with an empty term, which is still executed through the init collector.
     */
    private fun fetchInitialQuery() {
        viewModelScope.launch {
            runCatching {
                getCachedSearchResultQueryUseCase.searchRepository.getCachedSearchResultQuery()
            }.mapCatching {
                it ?: throw IllegalArgumentException("There is no cached ${SearchResultQuery::class.simpleName} in the repository")
            }.recoverCatching {
                Logger.e(it, "Could not get ${SearchResultQuery::class.simpleName} from the repository")
                SearchResultQuery.WithSearchTerm.Explicit("")
            }.onSuccess { query ->
                if (query is SearchResultQuery.WithOnlyFilters) {
                    trackCategoryInterestAudienceEvent(query)
                }

                appliedQuery.update { query }
            }
        }
    }

    private fun trackCategoryInterestAudienceEvent(
        query: SearchResultQuery.WithOnlyFilters,
    ) {
        viewModelScope.launch {
            runCatching {
                // A null mapping skips tracking. The return exits the coroutine from inside the
                // inline runCatching, so onFailure does not run and nothing is logged.
                val interest = searchOriginAndSearchResultQueryWithOnlyFiltersToCategoryInterestAudienceTrackingInformationMapper.map(
                    input = CategoryInterestMapper.SearchOriginAndSearchResultQueryWithOnlyFilters(
                        searchOrigin,
                        query
                    )
                ) ?: return@launch

                trackAudienceCategoryInterestUseCase.execute(interest)
            }.onFailure {
                Logger.e(it, "Could not track category interest audience event: ${it.message} ")
            }
        }
    }

    /**
     * The current query is passed along with the sku as id. Without a query the call fails and is
     * only logged.
     */
    fun onProductListClicked(sku: Long) {
        viewModelScope.launch {
            runCatching {
                val query = appliedQuery.value ?: throw IllegalArgumentException(ERROR_MESSAGE_QUERY_IS_NULL)
                searchResultsProductListClickTracker.fetchResults(id = sku, query = query)
            }.onFailure {
                Logger.e(it, "Couldn't track product list click for sku: $sku")
            }
        }
    }

    /**
     * Tracking needs both an applied query and a WithResults state. Otherwise the thrown exception
     * is logged and the visibility update is dropped.
     */
    fun onProductsVisibilityChanged(position: TrackingItemSetAndRange<ProductItemUiModel>) {
        viewModelScope.launch {
            runCatching {
                val query = appliedQuery.value ?: throw IllegalArgumentException("Cached ${SearchResultQuery::class.simpleName} was null on products visibility update!")
                val searchResult = uiState.value as? SearchResultUiState.WithResults
                    ?: throw IllegalArgumentException("${SearchResultUiState::class.simpleName} is without results on products visibility update!")

                trackListViewUseCase.execute(
                    searchResultTrackingInfoToSearchResultMapper.map(
                        SearchResultsMapper.SearchResultTrackingInfo(
                            searchResultQuery = query,
                            trackingItemSetAndRange = position,
                            totalHits = searchResult.searchResultsUiModel.totalHits
                        )
                    )
                )
            }.onFailure {
                Logger.e(it, "Failed to track Visible Search Result products for $position")
            }
        }
    }

    /**
     * The send suspends until a collector receives the event, so the sorting change is tracked
     * only after the event is delivered.
     */
    fun sortingChanged(sort: SortingType) {
        viewModelScope.launch {
            sortingChannel.send(SortingEvent.SortingApplied)
            trackSortingTypeChanged(sort)
        }
    }

    /**
     * Falls back to Empty.Error.Unknown when the error reducer itself throws, so callers always
     * get a state.
     */
    private suspend fun getUiStateFromThrowable(throwable: Throwable): SearchResultUiState {
        val result = runCatching {
            searchResultUiStateAndThrowableToSearchResultUiStateReducer.reduce(uiState.value, throwable)
        }.onFailure {
            Logger.e(it, "Could not reduce ${SearchResultUiState::class.simpleName} from: $throwable")
        }.getOrElse {
            SearchResultUiState.Empty.Error.Unknown
        }

        return result
    }

    /**
     * A failed tracking call leaves screenTracked false, so the next query or state emission can
     * offer the screen again.
     */
    fun trackScreen(queryAndUiState: SearchResultQueryAndSearchResultUiState) {
        viewModelScope.launch {
            runCatching {
                trackScreenUseCase.execute(searchResultQueryToScreenMapper.map(queryAndUiState))
            }.onSuccess {
                screenTracked = true
            }.onFailure {
                Logger.e(it, "Couldn't track page view for ${queryAndUiState.searchResultQuery} and ${queryAndUiState.searchResultUiState}")
            }
        }
    }

    /**
     * The call has no error handling here, unlike the other tracking methods.
     */
    fun trackNavigationClick(navigationTrackingInformation: NavigationTrackingInformation.Filter) {
        viewModelScope.launch {
            navigationTrackingManager.trackNavigationClick(navigationTrackingInformation)
        }
    }

    // Applies the first cached query; cached queries matching the current filters are dropped until one differs.
    private fun applyCachedQuery(
        cachedQueries: LinkedHashMap<String, SearchResultQuery>,
        onNoQuery: () -> Unit,
    ) {
        // Takes the entry under the oldest key.
        val firstQuery = cachedQueries.keys.firstOrNull()?.let {
            cachedQueries[it]
        }
        if (firstQuery != null) {
            // The comparison covers only filters and filtersContext, so a cached query with equal
            // filters but a different sort or page is still treated as matching.
            appliedQuery.value?.takeIf {
                firstQuery.filters == it.filters &&
                        firstQuery.filtersContext == it.filtersContext
            }?.let {
                if (cachedQueries.isNotEmpty()) {
                    cachedQueries.keys.firstOrNull()?.let {
                        // Drops the matching entry before recursing. Example: with cache {A: q1,
                        // B: q2} and q1's filters already applied, A is removed and q2 is applied
                        // if its filters differ.
                        cachedQueries.remove(it)
                    }
                }
                applyCachedQuery(cachedQueries = cachedQueries, onNoQuery = onNoQuery)
                return
            }
            // Applying the query starts executeQuery through the init collector. The applied entry
            // stays in the cache.
            appliedQuery.update { firstQuery }
            return
        }
        // Reached when the cache is empty, including after every entry has been dropped as
        // matching.
        onNoQuery.invoke()
    }

    companion object {
        private const val ERROR_MESSAGE_QUERY_IS_NULL = "Query cannot be null"
    }

    /**
     * Compares whole queries with equals, so any differing field, page included, counts as a new
     * query.
     */
    internal fun equalQueryRanges(previous: SearchResultQuery?, new: SearchResultQuery?): Boolean = previous == new

    /**
     * Builds the same query variant with a new page, keeping its size. The sort and the filters
     * default to the query's own values.
     */
    internal fun copyQuery(
        query: SearchResultQuery,
        page: Int,
        sort: SortingType? = query.sort,
        filters: List<SearchFilter>? = query.filters,
    ): SearchResultQuery {
        // The when has no else branch, so adding a query variant requires adding a branch here.
        return when (query) {
            is SearchResultQuery.WithSearchTerm.Suggestion -> {
                query.copy(
                    page = page, size = query.size, sort = sort, filters = filters
                )
            }
            is SearchResultQuery.WithSearchTerm.Explicit -> {
                query.copy(
                    page = page, size = query.size, sort = sort, filters = filters
                )
            }
            is SearchResultQuery.WithCampaignId -> {
                query.copy(
                    page = page,
                    size = query.size,
                    sort = sort,
                    filters = filters
                )
            }
            is SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin -> {
                query.copy(
                    page = page,
                    size = query.size,
                    filters = filters.orEmpty(),
                    sort = sort
                )
            }

            is SearchResultQuery.WithOnlyFilters.GeneralOrigin -> {
                query.copy(
                    filters = filters.orEmpty(), page = page, size = query.size, sort = sort
                )
            }
        }
    }

    /**
     * The single SortingApplied event carries no data; sortingChanged sends it before the sort is
     * tracked.
     */
    sealed class SortingEvent {
        data object SortingApplied : SortingEvent()
    }
}
