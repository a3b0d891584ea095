package de.galronia.app.tracking.visibleitems

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * A processor that tracks visible items.
 * Maintains a set of currently visible items while debouncing rapid changes in visibility.
 * It filters out previously emitted items, to ensure no duplicate items are emitted.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class VisibleItemsProcessor<ItemInfo>(
    defaultDispatcher: CoroutineDispatcher,
    val maxItems: Int = 8, // max emitted items per newVisibleItems Flow item
) {

    /**
     * Items seen but not yet emitted. StateFlow skips a value equal to the current one, so
     * re-adding the same pending items causes no new emission.
     */
    private val visibleItemsState = MutableStateFlow(setOf<ItemInfo>())
    /**
     * Never cleared, so each item is emitted at most once for the lifetime of this processor, and
     * the set only grows.
     */
    private val accumulatedItems = mutableSetOf<ItemInfo>()

    /**
     * Provides a flow of newly visible tracked items.
     * This flow:
     * - Debounces rapid changes
     * - Remembers emitted items, so they are filtered out of later visible items
     * - Only emits when the set changes
     * - Splits the items into lists of at most 'maxItems' elements
     * - Logs errors instead of crashing.
     */
    val newVisibleItemsFlow: Flow<List<ItemInfo>> =
        visibleItemsState
            .debounce(debounceTimeout)
            .onEach {
                // remember the items as emitted and remove them from the pending state
                synchronized(accumulatedItems) { accumulatedItems.addAll(it) }
                // Taking emitted items out of the pending state keeps them from being debounced
                // and emitted again. The shrunken set that follows chunks to nothing.
                visibleItemsState.update { state -> state - it.toSet() }
            }
            .distinctUntilChanged()
            .flatMapLatest {
                // For example, 20 items with maxItems 8 become lists of 8, 8 and 4.
                it.chunked(maxItems).asFlow()
            }
            .flowOn(defaultDispatcher)
            .catch { error ->
                Timber.e(error, "Error while processing visible items")
            }

    fun addVisibleItems(newVisibleItems: Set<ItemInfo>) {
        visibleItemsState.update {
            buildSet {
                addAll(it)
                // Items emitted before are dropped, while items still pending are kept. Duplicates
                // collapse because the result is a set.
                addAll(synchronized(accumulatedItems) { newVisibleItems - accumulatedItems })
            }
        }
    }

    companion object {
        private val debounceTimeout = 1.seconds
    }
}
