/*
 * Reports which UI items became visible as their domain models, emitting each domain model once,
 * in batches. updateVisibleItems grows a state flow of indexed UI models; processingFlow maps it
 * through createUiModels, drops models already emitted, waits out a one-second pause and chunks
 * the rest. The record of emitted models persists across setUiModels and setDomainModels.
 */
package de.galronia.app.tracking.visibleitems

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger

abstract class OldVisibleItemsProcessor<UiModel, DomainModel>(
    defaultDispatcher: CoroutineDispatcher
) {

    companion object {
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(1)
        const val initialIndex = 0
    }

    val uiModels = mutableSetOf<UiModel>()
    val domainModels = mutableSetOf<IndexedValue<DomainModel>>()
    /**
     * This set only grows; because a StateFlow skips equal values, re-reporting items that are
     * already visible triggers no new processing.
     */
    private val visibleUiModels = MutableStateFlow<Set<IndexedValue<UiModel>>>(emptySet())
    private val visibleDomainModels = mutableSetOf<DomainModel>()

    open val visibleItemCount = 8

    val processingFlow = visibleUiModels
        .map { createUiModels(it) }
        .map {
            // Compares domain values only, so the same model at a different index still counts as
            // already emitted.
            it.filterNot { visibleDomainModels.contains(it.value) }
        }
        .debounce(timeoutMillis)
        .filter { it.isNotEmpty() }
        .onEach {
            // Models are recorded only after the debounce, so models dropped by the debounce stay
            // eligible on the next emission.
            visibleDomainModels.addAll(it.map { it.value })
        }
        .flatMapLatest {
            // For example, ten new models with the default count of 8 emit one list of 8, then one
            // list of 2.
            it.chunked(visibleItemCount).asFlow()
        }
        .flowOn(defaultDispatcher)
        .catch { throwable ->
            Logger.e(throwable, "Error while processing visible domain models")
        }

    fun updateVisibleItems(visibleUiModelsIndices: IntRange) {
        val visibleUiModelsResult = runCatching {
            // withIndex keeps each model's position in the set's iteration order; slice throws
            // when the range passes the end, which is logged below and leaves the state unchanged.
            uiModels.withIndex().sortedWith(IndexedValueComparator()).slice(visibleUiModelsIndices)
        }
        visibleUiModelsResult.onSuccess { visibleUiModelsList ->
            visibleUiModels.update { visibleUiModels ->
                visibleUiModels.toMutableSet().apply {
                    addAll(visibleUiModelsList)
                }
            }
        }
        visibleUiModelsResult.exceptionOrNull()?.let {
            Logger.e(
                it,
                "Error while slicing ui items: $uiModels by indices: $visibleUiModelsIndices"
            )
        }
    }

    // Maps the visible indexed ui models to their indexed domain models
    abstract fun createUiModels(uiModelSet: Set<IndexedValue<UiModel>>): ArrayList<IndexedValue<DomainModel>>

    fun setDomainModels(newDomainModels: List<DomainModel>) {
        domainModels.clear()
        // Indices restart at 0 on each call.
        domainModels.addAll(newDomainModels.withIndex())
    }

    fun setUiModels(newUiModels: List<UiModel>) {
        uiModels.clear()
        uiModels.addAll(newUiModels)
    }

    private class IndexedValueComparator<T> : Comparator<IndexedValue<T>> {
        override fun compare(first: IndexedValue<T>, second: IndexedValue<T>): Int {
            return compareValues(first.index, second.index)
        }
    }
}
