package de.galronia.app.zenvivel.creatorprofile

import timber.log.Timber

private suspend fun CreatorProfileViewModel.loadCreatorInformation() {
    // Fetch and mapping failures share one result, so uiState is always replaced, with an error
    // state on failure.
    val creatorInformationResult = runCatching { getCreatorInformationUseCase.creatorRepository.fetchCreatorInformation(creatorId) }
        .mapCatching { creatorInformation -> creatorInformation.toCompleteUiState() }

    creatorInformationResult.exceptionOrNull()?.let { exception ->
        Timber.e(exception, "There was an error fetching the creator information.")
    }

    val newState = creatorInformationResult.getOrElse { exception -> exception.toErrorUiState() }

    uiState.value = newState
}
