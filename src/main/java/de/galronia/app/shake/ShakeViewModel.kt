/*
 * Holds the shake screen's state. It starts the unidirectional event flow with a tab-selected
 * event for a default channel, and it loads a seasonal shake feature flag in the background. The
 * exposed flag flow is true only when both that loaded flag and the local switch are true.
 */
package de.galronia.app.shake

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.shake.ShakeAction
import de.galronia.app.presentation.shake.ShakeEvent
import de.galronia.app.presentation.shake.ShakeResult
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import usecase.GetIsSeasonalShakeFeatureEnabledUseCase

class ShakeViewModel(
    private val getIsSeasonalShakeFeatureEnabledUseCase: GetIsSeasonalShakeFeatureEnabledUseCase
) :
    OldUniDirectionalDataFlowViewModel<ShakeEvent, ShakeAction, ShakeResult>() {

    val seasonalShakeEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private val defaultState = ShakeResult.Loading

    override fun createDefaultState(): ShakeResult {
        return defaultState
    }

    /**
     * Null until the repository answers, and it stays null if that call or the update throws,
     * since the failure is only logged.
     */
    val seasonalShakeFeatureEnabledState = MutableStateFlow<Boolean?>(null)

    /**
     * Example: a true flag and a true switch give true, while null or false on either side gives
     * false, which is also the starting value passed in.
     */
    val isSeasonalShakeFeatureEnabledStateFlow = seasonalShakeFeatureEnabledState
        .combine(
            seasonalShakeEnabledState
        ) { seasonalShakeFeatureEnabled, seasonalShake ->
            seasonalShakeFeatureEnabled == true && seasonalShake == true
        }.stateInWithLifecycle(viewModelScope, false)

    init {
        startEventsDataFlow(ShakeEvent.OnTabSelected(DEFAULT_CHANNEL))

        viewModelScope.launch {
            runCatching {
                getIsSeasonalShakeFeatureEnabledUseCase.repository.isSeasonalShakeFeatureEnabled()
            }.mapCatching { isEnabled ->
                seasonalShakeFeatureEnabledState.update { isEnabled }
            }.onFailure { ex ->
                Logger2.errorLogger.error(
                    ex,
                    "Couldn't setIsSeasonalShakeFeatureEnabledCollection"
                )
            }
        }
    }

    fun dispatch(event: ShakeEvent) = event.dispatch()

    companion object {
        private val DEFAULT_CHANNEL = TvChannel.HSE24
    }
}
