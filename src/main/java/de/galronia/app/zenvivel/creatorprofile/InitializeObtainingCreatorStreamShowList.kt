/*
 * Loads a creator's stream shows and posts and publishes them as UI state. Creator ids from two
 * sources are merged and nulls are dropped. Each remaining id starts a fresh load that first
 * cancels the previous one, so only the latest id writes state. A load fetches once, stores the
 * raw result, gives the two processors domain models and then UI models, and ends in a complete or
 * an error state for the show list. Products are derived in a child coroutine, so they can fail on
 * their own without changing the show list.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun CreatorProfileStreamShowsViewModel.initializeObtainingCreatorStreamShowList() = viewModelScope.launch {
    // Reload on every trigger as well as on every new creator id
    var loadJob: Job? = null
    merge(
        creatorIdFlow
            .distinctUntilChanged()
            .map { creatorIdState.value },
        creatorIdState
    )
        .filterNotNull()
        .collect { creatorId ->
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                showListState.value = runCatching {
                    creatorProfileHolder.creatorRepository.getStreamShowsAndPosts(creatorId = creatorId)
                }.mapCatching { streamShowsAndPosts ->
                    streamShowsAndPostsState.value = streamShowsAndPosts
                    launch {
                        productsState.value = try {
                            val products = mapper.mapValid(
                                getProductsFromStreamShowsAndPostsUseCase(streamShowsAndPosts = streamShowsAndPosts)
                            ) { product -> mapper.map(product) }

                            CreatorProfileProductsUiState.Loaded(products = products.toImmutableList())
                        } catch (error: Throwable) {
                            // ensureActive rethrows only when this coroutine itself was cancelled;
                            // any other cancellation is logged and shown as an error.
                            if (error is CancellationException) coroutineContext.ensureActive()

                            Timber.e(error, "Could not get creator's stream products")
                            CreatorProfileProductsUiState.Error
                        }
                    }
                    // Live shows are appended after upcoming ones in a single list.
                    upcomingProcessor.setDomainModels(streamShowsAndPosts.upcomingShows + streamShowsAndPosts.liveShows)
                    recordedProcessor.setDomainModels(streamShowsAndPosts.recordedShows)
                    streamShowsAndPosts.buildCompleteState()
                }.onSuccess { uiModel ->
                    upcomingProcessor.setUiModels(uiModel.upcomingShows)
                    recordedProcessor.setUiModels(uiModel.recordedShows)
                }.onFailure { error ->
                    if (error is CancellationException) coroutineContext.ensureActive()
                    // A failure in the fetch or in any step inside mapCatching ends here and then
                    // becomes the error state.
                    Timber.e(error, "There was an error fetching the creator information.")
                }.getOrElse { error ->
                    error.buildErrorState()
                }
            }
        }
}
