/*
 * Turns each new search page, paired with its currency code, into the next search-result UI state,
 * choosing the path by the current state. An empty state gets a fresh result, an error, or a
 * no-results state. A loading-more state appends the new products to the ones already shown. Any
 * other with-results state replaces the list outright. Both the UI-model mapping and the
 * has-next-page check log their failures. A failed UI mapping becomes an error state that keeps
 * any products already shown, while a failed page check only turns off loading more.
 */
package de.galronia.app.search.result.reducer

import de.galronia.app.domain.Reducer
import de.galronia.app.search.result.mapper.SearchResultAndCurrencyCodeToSearchResultUiModelMapper
import de.galronia.app.search.result.model.SearchResultAndCurrencyCode
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SearchResultsUiModel
import de.galronia.search.search.domain.model.SearchResult
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import app.search.mapper.HasNextPageMapper
import app.tracking.common.ifBlankOrDefault
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Both mappers are called on each reduce. The dispatcher is only handed to the Reducer base class.
 */
internal class SearchResultUiStateReducer(
    private val searchResultAndCurrencyCodeToSearchResultUiModelMapper: SearchResultAndCurrencyCodeToSearchResultUiModelMapper,
    private val searchResultToIsLoadingMoreAvailableMapper: HasNextPageMapper,
    defaultDispatcher: CoroutineDispatcher,
) : Reducer<SearchResultUiState, SearchResultAndCurrencyCode>(
    defaultDispatcher = defaultDispatcher
) {

    /**
     * LoadingMore must be matched before WithResults because it is a subtype of it. Swapping the
     * two branches would send loading-more input to the replacing path, so the appended page would
     * wipe out the earlier products.
     */
    override suspend fun doReduce(
        state: SearchResultUiState,
        input: SearchResultAndCurrencyCode,
    ): SearchResultUiState = when (state) {
        is SearchResultUiState.Empty -> getSearchResultUiState(input)
        is SearchResultUiState.WithResults.LoadingMore -> getLoadingMoreSearchResultUiState(state, input)
        is SearchResultUiState.WithResults -> getWithResultsSearchResultUiState(state, input)
    }

    /**
     * Used when nothing is shown yet, so a failed mapping has no earlier products to keep and
     * becomes Empty.Error.Unknown.
     */
    private suspend fun getSearchResultUiState(searchResultAndCurrencyCode: SearchResultAndCurrencyCode): SearchResultUiState =
        runCatching { searchResultAndCurrencyCode.toUiModelOrThrow() }
            .map { uiModel ->
                when {
                    // The not-found text is the search query, with the mapped title handed to
                    // ifBlankOrDefault as the fallback for a blank query.
                    uiModel.productItemUiModels.isEmpty() -> SearchResultUiState.Empty.NoResults(
                        notFoundText = searchResultAndCurrencyCode.searchResult.searchParams.query.ifBlankOrDefault { uiModel.title },
                    )
                    else -> SearchResultUiState.WithResults.Success(
                        searchResultsUiModel = uiModel,
                        isLoadingMoreAvailable = searchResultAndCurrencyCode.searchResult.isLoadingMoreAvailable(),
                    )
                }
            }
            .getOrElse { SearchResultUiState.Empty.Error.Unknown }

    // region Loading more
    private suspend fun getLoadingMoreSearchResultUiState(
        state: SearchResultUiState.WithResults.LoadingMore,
        searchResultAndCurrencyCode: SearchResultAndCurrencyCode,
    ): SearchResultUiState =
        runCatching { searchResultAndCurrencyCode.toUiModelOrThrow() }
            .map { newSearchResultsUiModel ->
                val oldSearchResultsUiModel = state.searchResultsUiModel
                // Only the product list is merged. Every other field comes from the newest page.
                // Old items are placed before new ones, and distinctBy keeps the first item per
                // sku, so a repeated sku keeps its old version and position. For example, old
                // [A, B] and new [B, C] give [A, B, C].
                val combinedSearchResultsUiModel = SearchResultsUiModel(
                    title = newSearchResultsUiModel.title,
                    totalHitsLabel = newSearchResultsUiModel.totalHitsLabel,
                    noMatchLabel = newSearchResultsUiModel.noMatchLabel,
                    appliedSortingUiModel = newSearchResultsUiModel.appliedSortingUiModel,
                    appliedFiltersCount = newSearchResultsUiModel.appliedFiltersCount,
                    categoryFilterUiModels = newSearchResultsUiModel.categoryFilterUiModels,
                    productItemUiModels = (
                            oldSearchResultsUiModel.productItemUiModels +
                                    newSearchResultsUiModel.productItemUiModels
                            ).distinctBy { it.sku }.toImmutableList(),
                    sortingUiModels = newSearchResultsUiModel.sortingUiModels,
                    filterGroupUiModels = newSearchResultsUiModel.filterGroupUiModels,
                    userHint = newSearchResultsUiModel.userHint,
                    selectedCategoryIndex = newSearchResultsUiModel.selectedCategoryIndex,
                    totalHits = newSearchResultsUiModel.totalHits,
                )
                // Whether more pages exist is judged from the newest result only. If mapping
                // fails, the failure branch wraps the old model, so the products already loaded
                // stay visible.
                SearchResultUiState.WithResults.Success(
                    searchResultsUiModel = combinedSearchResultsUiModel,
                    isLoadingMoreAvailable = searchResultAndCurrencyCode.searchResult.isLoadingMoreAvailable(),
                )
            }
            .getOrElse { SearchResultUiState.WithResults.Error.Unknown(state.searchResultsUiModel) }
    // endregion

    private suspend fun getWithResultsSearchResultUiState(
        state: SearchResultUiState.WithResults,
        searchResultAndCurrencyCode: SearchResultAndCurrencyCode,
    ): SearchResultUiState =
        runCatching { searchResultAndCurrencyCode.toUiModelOrThrow() }
            .map { newSearchResultsUiModel ->
                val oldSearchResultsUiModel = state.searchResultsUiModel
                // The new page's products replace the old ones with no merge or deduplication. A
                // later page arriving here therefore drops the earlier items. On failure, the
                // previous model is kept inside WithResults.Error.Unknown.
                SearchResultUiState.WithResults.Success(
                    searchResultsUiModel = SearchResultsUiModel(
                        title = newSearchResultsUiModel.title,
                        totalHitsLabel = newSearchResultsUiModel.totalHitsLabel,
                        noMatchLabel = newSearchResultsUiModel.noMatchLabel,
                        appliedSortingUiModel = newSearchResultsUiModel.appliedSortingUiModel,
                        appliedFiltersCount = newSearchResultsUiModel.appliedFiltersCount,
                        categoryFilterUiModels = newSearchResultsUiModel.categoryFilterUiModels,
                        productItemUiModels = newSearchResultsUiModel.productItemUiModels.toImmutableList(),
                        sortingUiModels = newSearchResultsUiModel.sortingUiModels,
                        filterGroupUiModels = newSearchResultsUiModel.filterGroupUiModels,
                        userHint = newSearchResultsUiModel.userHint,
                        selectedCategoryIndex = newSearchResultsUiModel.selectedCategoryIndex,
                        totalHits = newSearchResultsUiModel.totalHits,
                    ),
                    isLoadingMoreAvailable = searchResultAndCurrencyCode.searchResult.isLoadingMoreAvailable(),
                )
            }
            .getOrElse { SearchResultUiState.WithResults.Error.Unknown(state.searchResultsUiModel) }

    /**
     * Never fails the reduce because of the page check. A failing mapper is logged and yields
     * false, so the screen shows results without offering more pages. A cancellation is rethrown
     * only when this coroutine is no longer active.
     */
    private suspend fun SearchResult.isLoadingMoreAvailable(): Boolean {
        // Captured before the mapper runs so that every later check looks at the calling
        // coroutine's own job.
        val context = currentCoroutineContext()
        // A caught cancellation is rethrown by ensureActive() when the coroutine itself was cancelled
        val result = try {
            Result.success(searchResultToIsLoadingMoreAvailableMapper.map(this))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable)
        }
        // Each stage repeats the active check before acting, so a cancelled coroutine is neither
        // logged as an error nor given a false value.
        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) context.ensureActive()
                // The message includes this SearchResult's string form, which helps link the log
                // to the page that failed.
                Timber.e(throwable, "Couldn't map from ${SearchResult::class.simpleName} $this to isLoadingMoreAvailable")
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) context.ensureActive()
                // Reached for any non-cancellation failure, and also for a cancellation raised
                // while the coroutine is still active.
                false
            }
    }

    /**
     * Logs the mapping failure once and then rethrows it with getOrThrow. Each caller's
     * runCatching turns it into the matching error state, so callers must not log it again.
     */
    private suspend fun SearchResultAndCurrencyCode.toUiModelOrThrow(): SearchResultsUiModel =
        runCatching { searchResultAndCurrencyCodeToSearchResultUiModelMapper.map(this) }
            .onFailure { throwable -> Timber.e(throwable, "Could not map $this to ${SearchResultsUiModel::class.simpleName}") }
            .getOrThrow()
}
