/*
 * Passes only successful operation results on to the wrapped collector and silently drops errors
 * and any other values.
 */
package de.galronia.app.domain.recents.usecase

import app.operation.OperationResult
import kotlinx.coroutines.flow.FlowCollector

internal class WishListSuccessFilter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is OperationResult.Success<*>) {
            collector.emit(value)
        }
    }
}
