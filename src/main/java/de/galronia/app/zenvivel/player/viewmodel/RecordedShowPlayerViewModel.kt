/*
 * Plays a recorded show: when the show flow delivers a Show.Recorded, its valid recordings are
 * mapped and loaded into the player manager. A polling flow publishes elapsed and total seconds of
 * the current media as a state flow, once per second. When playback ends, the UI switches to an
 * Ended state that shows the after-show curtain. A seek completed while in that state reloads the
 * recordings at the navigation info that matches the seek target. getShow narrows the base show to
 * Show.Recorded, so these hooks do nothing for other show types.
 */
package de.galronia.app.zenvivel.player.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixbefen.corelib.player.manager.PlayerManager
import com.ixbefen.corelib.player.model.PlayerEvent
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager
import de.galronia.app.zenvivel.player.manager.StreamingShowSharingUrlManager
import de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager
import de.galronia.app.zenvivel.player.model.PlayerCurrentElapsedTimeValues
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate
import de.galronia.app.zenvivel.player.util.PlayerRecordingNavigationInfoFinderDelegate
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import productmapper.AppLabelMapper
import app.connectivity.ConnectivityHolder
import app.zenvivel.scheduler.TimeoutScheduler
import common.ElapsedTimer
import logging.Logger2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mapper.PlayerRecordingMapper
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RecordedShowPlayerViewModel(
    private val showRecordingToPlayerRecordingMapper: PlayerRecordingMapper,
    isSeasonalContentInStreamsEnabledFlowProviderDelegate: IsSeasonalContentInStreamsEnabledFlowProviderDelegate,
    streamShowNavigationParameter: StreamShowNavigationParameter,
    showFlowProvider: ShowFlowProvider,
    playerManager: PlayerManager,
    streamingShowProductsManager: StreamingShowProductsManager,
    playerElapsedTimeCalculator: ElapsedTimer,
    playerEventsTrackingManager: PlayerEventsTrackingManager,
    streamingShowStatisticsEventTrackingManager: StreamingShowStatisticsEventTrackingManager,
    heartBeatScheduler: TimeoutScheduler,
    streamingShowSharingUrlManager: StreamingShowSharingUrlManager,
    getIsConnectedToInternetFlowUseCase: usecase.GetIsConnectedToInternetFlowUseCase,
    val playerRecordingNavigationInfoFinderDelegate: PlayerRecordingNavigationInfoFinderDelegate,
    componentNameToShareDestinationMapper: AppLabelMapper,
) : StreamingShowPlayerViewModel(
    showFlowProvider,
    streamShowNavigationParameter,
    playerManager,
    playerEventsTrackingManager,
    streamingShowProductsManager,
    playerElapsedTimeCalculator,
    streamingShowStatisticsEventTrackingManager,
    heartBeatScheduler,
    streamingShowSharingUrlManager,
    getIsConnectedToInternetFlowUseCase,
    componentNameToShareDestinationMapper,
    isSeasonalContentInStreamsEnabledFlowProviderDelegate,
) {

    // Polls the player for its current media info while the view model scope is active.
    val mediaInfoStateFlow: StateFlow<PlayerCurrentElapsedTimeValues?> = flow {
        // The loop stops once the view model scope is cancelled; because it waits before the first
        // emit, the state stays null for the first second.
        while (viewModelScope.isActive) {
            delay(MEDIA_INFO_POLL_INTERVAL)
            // A null media info passes through the map below as null, so collectors see null while
            // nothing is loaded.
            emit(playerManager.getCurrentMediaInfo())
        }
    }.map { mediaInfo ->
        mediaInfo?.let { nonNullMediaInfo ->
            PlayerCurrentElapsedTimeValues(
                elapsedTimeInSeconds = nonNullMediaInfo.relativePositionInSeconds.toFloat(),
                showDurationInSeconds = nonNullMediaInfo.showDurationInSeconds.toFloat(),
            )
        }
    }
        .stateInWithLifecycle(viewModelScope, null)

    /**
     * Sets the Ended state only when the current show is recorded; a missing curtain URL becomes
     * an empty string.
     */
    override fun onEnded(event: PlayerEvent) {
        super.onEnded(event)
        getShow()?.let { show ->
            setUiState(
                PlayerUiState.Ended(
                    curtainUrl = show.afterShowCurtainUrl ?: "",
                ),
            )
        }
    }

    override fun onShowUpdated(show: Show) {
        // Launched so the suspending mapping does not block the callback; a show that is not
        // recorded, or has no valid recordings, loads nothing.
        viewModelScope.launch {
            runCatching {
                ((show as? Show.Recorded)?.let { recordedShow ->
                    getPlayerRecordings(recordedShow)?.let { recordedShowRecordings ->
                        playerManager.loadRecordings(
                            recordings = recordedShowRecordings,
                            navigationInfo = null,
                        )
                    }
                })
            }.onFailure {
                // Any exception from mapping or loading is logged together with the show instead
                // of propagating out of the coroutine.
                Logger2.e(it, "Error while loading show: $show")
            }
        }
    }

    override fun onSeekCompleted(event: PlayerEvent.SeekCompleted) {
        super.onSeekCompleted(event)
        // Only a seek after playback has ended triggers a reload; during normal playback only the
        // base handling runs.
        if (uiState.value !is PlayerUiState.Ended) return
        viewModelScope.launch {
            val show = getShow() ?: return@launch
            val recordings = getPlayerRecordings(showRecording = show) ?: return@launch
            val recordingNavigationInfo = playerRecordingNavigationInfoFinderDelegate.findNavigationInfoWith(
                playerRecordings = recordings,
                playerCurrentMediaInfo = event.mediaInfo,
            )
            // When no recording matches the sought position, this method reloads nothing and
            // leaves the UI state unchanged.
            if (recordingNavigationInfo != null) {
                playerManager.loadRecordings(
                    recordings = recordings,
                    navigationInfo = recordingNavigationInfo,
                )
            }
        }
    }

    /**
     * Returns null when the current show is absent or not recorded.
     */
    override fun getShow() =
        showStateFlow.value as? Show.Recorded

    /**
     * Keeps only validly mapped recordings; an empty result becomes null so callers skip loading
     * instead of passing an empty list.
     */
    private suspend fun getPlayerRecordings(
        showRecording: Show.Recorded,
    ) = showRecordingToPlayerRecordingMapper.mapValid(showRecording.recordings).takeIf { it.isNotEmpty() }

    companion object {
        /**
         * Poll period for mediaInfoStateFlow, giving one emission per second.
         */
        private val MEDIA_INFO_POLL_INTERVAL = 1.toDuration(DurationUnit.SECONDS)
    }
}
