/*
 * Suspends while collecting the visible products flow, passing each emitted list to a
 * PostsTrackingCollector for this view model.
 */
package de.galronia.app.tracking.internalpromotion

import kotlinx.coroutines.CoroutineScope

suspend fun InternalPromotionViewModel.initializeVisiblePostsTracking(scope: CoroutineScope) {
    productsVisibleItemsProcessor
        .visibleItemsFlow
        .collect(PostsTrackingCollector(scope, this))
}
