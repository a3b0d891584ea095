/*
 * Collects the items of type T reported as visible. addVisibleItems adds their values to
 * visibleItems, a LinkedHashSet that keeps first-seen order and drops repeats.
 */
package de.galronia.app.productlist.util

import kotlinx.coroutines.flow.MutableStateFlow

class VisibleItemsFlowProvider<T> {
    private val trackedIndices = LinkedHashSet<Int>()

    private val visibleItemsState = MutableStateFlow<Set<IndexedValue<T>>>(emptySet())

    val visibleItems = LinkedHashSet<T>()

    // Stores the values of the reported indexed items
    private val addVisibleItems: suspend (Set<IndexedValue<T>>) -> Unit = { items ->
        visibleItems.addAll(items.map { it.value })
    }
}
