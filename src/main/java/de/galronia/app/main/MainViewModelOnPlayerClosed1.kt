package de.galronia.app.main

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import timber.log.Timber
import kotlinx.coroutines.launch

internal suspend fun MainViewModel.handlePlayerClosed(
    parameter: StreamShowNavigationParameter, eventTime: Long
) {
    trackPlayerClosedEvent(parameter.streamType)
    // Launched separately, so the survey lookup does not delay clearing the show cache; an eligible
    // show's survey parameter goes to MainActivity, which opens the survey sheet.
    sendSurveyNavigationEventIfEligibleWith2(parameter, eventTime)
    runCatching {
        clearCachedShowUseCase.streamingShowRepository.clear()
    }.onFailure { error ->
        Timber.e(error, "Couldn't clear cached show")
    }
}
