/*
 * Suspends while collecting the tracker's visible-items flow, handing each emission to a
 * VisibleItemsCollector for the same view model.
 */
package de.galronia.app.zenvivel.creatorprofile

import kotlinx.coroutines.CoroutineScope

internal class CreatorProfileStreamShowsViewModelInitializeVisibleItemProcessors1(private val viewModel: CreatorProfileStreamShowsViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.visibleItemsTracker.visibleItemsFlow.collect(VisibleItemsCollector(viewModel))
    }
}
