/*
 * Throws IllegalArgumentException naming the result; returns Nothing, so callers can use it as an
 * expression.
 */
package app.tracking.common

import app.operation.OperationResult

internal fun OperationResult<*>.failUnsupportedType(): Nothing {
    throw IllegalArgumentException("Unsupported ${OperationResult::class.simpleName}: $this")
}
