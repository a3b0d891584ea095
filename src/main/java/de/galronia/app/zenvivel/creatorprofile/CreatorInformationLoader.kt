/*
 * Loads creator information for creatorId through the repository held by
 * getCreatorInformationUseCase, converts it to a complete UI state, and writes either that state
 * or an error state into uiState.
 */
package de.galronia.app.zenvivel.creatorprofile

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

private suspend fun CreatorProfileViewModel.loadCreatorInformation() {
    val creatorInformationResult = runCatching { getCreatorInformationUseCase.creatorRepository.fetchCreatorInformation(creatorId) }
        .mapCatching { creatorInformation -> creatorInformation.toCompleteUiState() }

    creatorInformationResult.exceptionOrNull()?.let { exception ->
        // Rethrows only when this coroutine itself was cancelled.
        if (exception is CancellationException) coroutineContext.ensureActive()
        Timber.e(exception, "There was an error fetching the creator information.")
    }

    // Failures from the fetch and from toCompleteUiState both end up here, because mapCatching
    // also catches exceptions thrown while mapping.
    val newState = creatorInformationResult.getOrElse { exception -> exception.toErrorUiState() }

    uiState.value = newState
}
