package de.galronia.search.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Subclasses implement only mapEntity; the public methods run it on the injected dispatcher.
 */
abstract class SuspendingMapper<T, R>(private val defaultDispatcher: CoroutineDispatcher) {

    abstract suspend fun mapEntity(value: T): R
	
	/**
	 * Maps a single entity.
	 *
	 * @param value to map
	 * @return the mapped entity
	 */
    suspend fun map(value: T): R {
        return withContext(defaultDispatcher) {
            mapEntity(value)
        }
    }
	
	/**
	 * Maps the given list onto a new list.
	 *
	 * @param list to map
	 * @return mapped list
	 */
    suspend fun mapList(list: List<T>): List<R> {
        return withContext(defaultDispatcher) {
            // Entities are mapped one after another inside a single context switch, keeping input
            // order.
            list.map {
                mapEntity(it)
            }
        }.toList()
    }

    /**
     * Maps the given collection, skipping entities that fail to map or map to null.
     * Failures are reported to [onError] together with the entity's class name.
     */
    suspend fun mapValid(
        collection: Collection<T>,
        onError: ((String, Throwable) -> Unit)? = null
    ): List<R> {
        return withContext(defaultDispatcher) {
            collection.mapNotNull {
                toMappedEntityOrNull(
                    value = it,
                    onError = onError
                )
            }
        }
    }

    private suspend fun toMappedEntityOrNull(
        value: T,
        onError: ((String, Throwable) -> Unit)?
    ): R? {
        // Any throwable from mapEntity is caught, so one bad entity is skipped rather than
        // aborting the batch.
        val result = runCatching { mapEntity(value) }
        val error = result.exceptionOrNull()
        if (error != null && onError != null) {
            // A null value, or a class without a simple name, is reported as the text "null".
            onError(value?.let { (it as Any)::class.simpleName }.toString(), error)
        }
        // Failed mappings yield null here, which mapValid then drops.
        return result.getOrNull()
    }
}
