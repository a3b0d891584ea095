/*
 * Loads child categories into an observable UI state and passes screen tracking and category
 * clicks on to injected helpers. Creating the view model starts fetchCategories, which sets the
 * state to Initial, reads the categories from the repository, maps them to a complete state, logs
 * any failure and finally publishes either that state or Error. Each step wraps its work in a
 * Result and calls ensureActive on a CancellationException, so cancelling the coroutine stops it
 * rather than producing Error. Valve members are delegated to the injected valve.
 */
package de.galronia.app.home.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import categories.tracking.CategoriesTrackingValve
import categories.tracking.CategoryClickListener
import de.galronia.app.categories.mapper.CategoryListToCompleteCategoriesUiStateMapper
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import usecase.GetChildCategoriesUseCase

class CategoriesViewModel(
    private val getChildCategoriesUseCase: GetChildCategoriesUseCase,
    private val categoryListToCompleteCategoriesUiStateMapper: CategoryListToCompleteCategoriesUiStateMapper,
    cacheSearchResultQueryFromCategoryPathUseCase: CacheSearchResultQueryFromCategoryPathUseCase,
    cacheSearchResultQueryFromCampaignIdUseCase: CacheSearchResultQueryFromCampaignIdUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val categoriesTrackingValve: CategoriesTrackingValve,
    private val categoriesClickCachingHelper: CategoryClickListener,
    ) : ViewModel(), CategoriesTrackingValve by categoriesTrackingValve, CategoryClickListener {

    /**
     * Only this class writes the state; it starts at Initial, so collectors get a value before any
     * fetch finishes.
     */
    private val _uiStateFlow = MutableStateFlow<CategoriesUiState>(CategoriesUiState.Initial)

    val uiStateFlow: StateFlow<CategoriesUiState> = _uiStateFlow.asStateFlow()

    init {
        // The flow fields are declared above this block, so they are already set when the first
        // fetch writes to them.
        fetchCategories()
    }

    /**
     * Each call launches its own coroutine, and earlier ones are not cancelled, so with
     * overlapping calls the last to finish sets the state.
     */
    fun fetchCategories() {
        viewModelScope.launch {
            // A repeated call drops the previous Complete or Error state until its new result
            // arrives.
            _uiStateFlow.update { CategoriesUiState.Initial }
            val categories = try {
                // The repository is reached through the use case's property instead of a method on
                // the use case itself.
                Result.success(getChildCategoriesUseCase.categoryRepository.getChildCategories())
            } catch (throwable: Throwable) {
                // A cancellation of this coroutine is rethrown, any other one is treated as failure
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
            // A failed fetch keeps its exception, while a successful one goes to the mapper, whose
            // own exceptions also become failures.
            val uiState: Result<CategoriesUiState.Complete> = if (categories.isFailure) {
                if (categories.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
                Result.failure(
                    categories.exceptionOrNull()
                        ?: IllegalStateException("Current state is failure without exception!")
                )
            } else {
                try {
                    Result.success(categoryListToCompleteCategoriesUiStateMapper.map(categories.getOrThrow()))
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) coroutineContext.ensureActive()
                    Result.failure(throwable)
                }
            }
            // Logs once, whether the failure came from the fetch or from the mapping.
            uiState.exceptionOrNull()?.let {
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.e(it, "Could not fetch categories")
            }
            // Any failure turns into the plain Error state, and the exception is not kept in the
            // state.
            val newState: CategoriesUiState = uiState.getOrElse {
                if (it is CancellationException) coroutineContext.ensureActive()
                CategoriesUiState.Error
            }
            _uiStateFlow.update { newState }
        }
    }

    /**
     * Tracks the DashboardCategories screen in the background; a failure is only logged and never
     * changes the UI state.
     */
    fun trackCategoriesScreen() {
        viewModelScope.launch {
            val result = try {
                trackScreenUseCase.execute(Screen.DashboardCategories)
                Result.success(Unit)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
            result.exceptionOrNull()?.let {
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.e(it, "Couldn't track Categories Screen")
            }
        }
    }

    /**
     * The caller supplies the scope as receiver, and the call is passed to the click helper
     * unchanged.
     */
    override fun CoroutineScope.onCategoryClicked(categoryUiModel: CategoryUiModel) {
        with(categoriesClickCachingHelper) {
            // Inside with, the plain this is the helper, so the CoroutineScope receiver is
            // named by label and the helper is the dispatch receiver.
            this@onCategoryClicked.onCategoryClicked(categoryUiModel)
        }
    }
}
