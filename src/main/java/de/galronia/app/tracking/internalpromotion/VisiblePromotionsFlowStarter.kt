/*
 * Launches the visible-promotion collector in the given scope, keeping its Job in visibleItemsJob.
 */
package de.galronia.app.tracking.internalpromotion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun InternalPromotionViewModel.initializeVisiblePromotionsFlow(scope: CoroutineScope) {
    visibleItemsJob = scope.launch {
        collectVisiblePromotions()
    }
}
