/*
 * Folds ids from visibleBannersChannel into a running total, waits for 100 ms without new input,
 * keeps only entries new against those tracked, adds them to internalPromotionEntries and emits
 * them.
 */
package de.galronia.app.tracking.internalpromotion

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold

internal suspend fun InternalPromotionViewModel.collectVisiblePromotions() {
    visibleBannersChannel
        .receiveAsFlow()
        .runningFold(trackedPromotionIds) { previous, newIds ->
            previous.accumulate(newIds)
        }
        .debounce(100)
        .runningFold(trackedVisibleItems.toSet()) { previous, entries ->
            previous.filterNewEntries(entries)
        }
        .distinctUntilChanged()
        .onEach { entries ->
            internalPromotionEntries.addAll(entries)
        }
        .collect { entries ->
            emitVisiblePromotions(entries)
        }
}
