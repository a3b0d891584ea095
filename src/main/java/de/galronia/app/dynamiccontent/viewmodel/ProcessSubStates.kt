/*
 * Resolves dynamic content elements into UI sub-states concurrently and then settles the downloads
 * section once all of them are done. Each element is resolved in its own async child, and each
 * non-null result is passed to reduce as soon as it is ready. Updates therefore arrive in
 * completion order, not list order. After awaitAll returns, a compare-and-set loop on uiState
 * turns a still-Loading downloads section into NotAvailable or Complete. This step has to run
 * after the resolvers, because Downloadable elements may add download models while the others are
 * still loading.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun DynamicContentViewModel.processSubStates(elements: List<DynamicElement>) {
    // coroutineScope suspends until every child finishes. If one resolver throws, the remaining
    // children are cancelled and the exception propagates, so the downloads step is skipped.
    coroutineScope {
        // send immediate updates when sub-state is resolved
        elements.map {
            async {
                val result = when (it) {
                    is DynamicElement.DeepLinkProductList -> dynamicDeepLinkProductListToProductGridUiStateResolver.resolveToUiState(it)

                    is DynamicElement.ProductList -> dynamicProductListToProductGridUiStateResolver.resolveToUiState(it)

                    is DynamicElement.ProductSlider -> dynamicProductSliderToProductCarouselUiStateResolver.resolveToUiState(
                        it
                    )

                    is DynamicElement.CategoriesContainer -> categoriesResolver.resolveToUiState(it)

                    is DynamicElement.PostsCarousel -> getPostsCarouselUiState(it.entryId)

                    is DynamicElement.PromotionBar -> lazyPromotionBarUiStateResolver.value
                        .resolveToUiState(it)

                    is DynamicElement.Downloadable -> addToUiState(it)
                    else -> null
                }

                // Element types that are not handled yield null and leave the state untouched.
                if (result != null) {
                    reduce(result)
                }
            }

        }.awaitAll()
    }


    // send an updated state when all sub-states have been resolved
    while (true) { // CAS loop
        // The state is read as a snapshot and the result is written only if uiState still holds
        // that snapshot. If a concurrent reduce wins the race, the loop recomputes from the fresh
        // value instead of overwriting it.
        val currentState = uiState.value
        val resolvedState = when (currentState) {
            is DynamicContentUiState.Complete -> {
                val downloadsUiState = when (val downloads = currentState.downloads) {
                    is DynamicContentElementUiState.Downloads.Loading -> {
                        // A Loading section holding two models becomes Complete with those two
                        // models, while an empty one becomes NotAvailable.
                        if (downloads.downloadUiModels.isEmpty()) {
                            // nothing was collected while loading, so there are no downloads
                            DynamicContentElementUiState.Downloads.NotAvailable
                        } else {
                            DynamicContentElementUiState.Downloads.Complete(
                                downloadsUiState = downloads.downloadUiModels
                            )
                        }
                    }

                    else -> downloads
                }
                currentState.copy(downloads = downloadsUiState)
            }

            // Loading and Error states are written back unchanged, so the compare-and-set succeeds
            // unless the state changed meanwhile.
            DynamicContentUiState.Loading -> currentState
            is DynamicContentUiState.Error -> currentState
        }

        if (uiState.compareAndSet(currentState, resolvedState)) {
            break
        }
    }
}
