/*
 * Keeps an operation's state in a shared StateFlow: a Result becomes Success, or a mapped Error
 * unless a failure handler is given.
 */
package de.galronia.app.data.utils

import app.error.mapper2.ThrowableToErrorMapper
import app.operation.OperationResult
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.flow.MutableStateFlow

interface OperationStatusFlowManager<T> {
	val statusFlow: MutableStateFlow<OperationResult<T?>>

	val mapper: ThrowableToErrorMapper

	suspend fun updateRepositoryFlow(
		result: Result<T>,
		onFailure: (suspend (Throwable) -> Unit)?,
	) {
		// When onFailure is given, it replaces the error update, so the flow stays as it was
		// unless the handler changes it.
		result.exceptionOrNull()?.let {
			if (onFailure == null) {
				setFlowToErrorOperationStatus(it)
			} else {
				onFailure(it)
			}
		}
		result.onSuccess { setSuccessStatus(it) }
	}

	suspend fun setFlowToErrorOperationStatus(it: Throwable) {
		statusFlow.value = toErrorOperationStatus(it)
	}

	/**
	 * The cast requires the mapper to return this domain Error type.
	 */
	suspend fun toErrorOperationStatus(it: Throwable): OperationResult.Error = OperationResult.Error(
		mapper.map(it) as Error,
	)

	/**
	 * Reset is expressed as Success with null data, not as a separate idle state.
	 */
	fun resetStatus() {
		statusFlow.value = OperationResult.Success(null)
	}

	fun setSuccessStatus(data: T?) {
		statusFlow.value = OperationResult.Success(data)
	}

	fun setLoadingStatus() {
		statusFlow.value = OperationResult.Loading
	}
}
