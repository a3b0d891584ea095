/*
 * Suspends until the flow emits and returns that value; take(1) stops collection afterwards.
 */
package app.tracking.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take

suspend fun <T> Flow<T>.takeFirstFromFlow() = take(1).first()
