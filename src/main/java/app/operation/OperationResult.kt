/*
 * Models an operation as loading, success carrying data, or error carrying a Throwable.
 */
package app.operation

sealed class OperationResult<out T> {

    object Loading: OperationResult<Nothing>()

    data class Success<out T>(val data: T): OperationResult<T>()

    data class Error(val error: Throwable): OperationResult<Nothing>()
}
