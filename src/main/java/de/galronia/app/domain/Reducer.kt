/*
 * Produces a new entity from a current one plus an input; subclasses supply the step, and reduce
 * runs it on the dispatcher given at construction.
 */
package de.galronia.app.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class Reducer<ReducingEntity, Input>(
    val defaultDispatcher: CoroutineDispatcher
) {

    suspend fun reduce(reducingEntity: ReducingEntity, input: Input): ReducingEntity =
        withContext(defaultDispatcher) {
            doReduce(reducingEntity, input)
        }

    abstract suspend fun doReduce(
        reducingEntity: ReducingEntity,
        input: Input
    ): ReducingEntity
}
