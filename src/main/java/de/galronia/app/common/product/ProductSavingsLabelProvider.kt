/*
 * Maps a saved percentage to a savings label, so that a mapping failure becomes a logged null
 * instead of an exception.
 */
package de.galronia.app.common.product

import app.product.badge.SavingsPercentMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.ErrorLogger

interface ProductSavingsLabelProvider {

    val mapper: SavingsPercentMapper

    suspend fun toSavingsLabelOrNull(savedPercent: Double): CharSequence? {
        return try {
            mapper.map(savedPercent)
        } catch (exception: Throwable) {
            // Only propagate a cancellation when the calling coroutine itself was cancelled
            if (exception is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            // Any other failure, including a CancellationException thrown while this coroutine is
            // still active, is logged together with the input percent and yields null.
            ErrorLogger.log(exception, "Could not map savings percent: $savedPercent to label")
            null
        }
    }
}
