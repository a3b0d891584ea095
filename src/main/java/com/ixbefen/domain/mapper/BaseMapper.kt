package com.ixbefen.domain.mapper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Public methods run on defaultDispatcher; subclasses supply only mapItem.
 */
abstract class BaseMapper<Input, Output>(
    private val defaultDispatcher: CoroutineDispatcher,
) {

    protected abstract suspend fun mapItem(item: Input): Output

    /**
     * Преобразует полученный [Input] в [Output] или возвращает null, если преобразование
     * прошло неудачно.
     */
    protected suspend fun toMappedEntityOrNull(input: Input): Output? {
        // Any Throwable from mapItem becomes null, hiding which failure occurred.
        return try {
            mapItem(input)
        } catch (error: Throwable) {
            null
        }
    }

    /**
     * Выполняет преобразование и возвращает результат,
     * но только если преобразование прошло успешно, иначе возвращает null.
     */
    suspend fun mapOrNull(item: Input) = withContext(defaultDispatcher) {
        toMappedEntityOrNull(item)
    }

    /**
     * Выполняет преобразование и возвращает результат.
     */
    suspend fun map(input: Input) = withContext(defaultDispatcher) {
        mapItem(input)
    }

    /**
     * Преобразует весь список; ошибка любого элемента прерывает преобразование.
     */
    suspend fun mapIterable(
        iterable: Iterable<Input>,
    ) = withContext(defaultDispatcher) {
        // The first exception from mapItem propagates and no partial list is returned.
        iterable.map { item -> map(item) }
    }

    /**
     * Преобразует весь список и возвращает элементы, которые были корректно обработаны.
     */
    suspend fun mapValid(
        iterable: Iterable<Input>,
        onError: ((Input, Throwable) -> Unit)? = null,
    ) = withContext(defaultDispatcher) {
        // Failing items are dropped and passed to onError, if given; the rest keep input order,
        // and empty input gives an empty list.
        iterable
            .mapNotNull { item ->
                runCatching { map(item) }
                    .onFailure { onError?.invoke(item, it) }
                    .getOrNull()
            }
    }
}
