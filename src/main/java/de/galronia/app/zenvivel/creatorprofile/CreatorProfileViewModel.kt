/*
 * Holds the creator profile state for one creatorId. Creation starts a fetch that moves the UI
 * state from Loading to Complete or Error, and a collector that tracks the screen once there is
 * both a Complete state for a new creatorId and a Screen sent to the channel. Follow results are
 * tracked, mapping and tracking failures are logged instead of thrown, and clearing the view model
 * drops the cached creator information.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creator.holder.CreatorSearchHolder
import app.creator.holder.CreatorFollowHolder
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.zenvivel.creatorprofile.mapper.CreatorInformationToCreatorProfileCompleteUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import app.ui.mapper.CreatorProfileErrorMapper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import logging.Logger
import mapper.StreamNavigationMapper
import productmapper.AppLabelMapper

class CreatorProfileViewModel(
    val creatorId: String,
    val creatorInformationToCreatorProfileCompleteUiStateMapper: CreatorInformationToCreatorProfileCompleteUiStateMapper,
    val componentNameToShareDestinationMapper: AppLabelMapper,
    val throwableToCreatorProfileErrorUiStateMapper: CreatorProfileErrorMapper,
    val trackCreatorProfileEventUseCase: TrackCreatorProfileEventUseCase,
    val getCreatorInformationUseCase: CreatorSearchHolder,
    val feedShowUiModelToStreamShowNavigationParameterMapper: StreamNavigationMapper,
    val trackScreenUseCase: TrackScreenUseCase,
    val removeCachedCreatorInformationUseCase: CreatorFollowHolder,
) : ViewModel() {

    /**
     * The shown code writes it only in getCreatorInformation, and only with Complete or Error. A
     * reload therefore keeps showing the previous state until the new result arrives.
     */
    val uiState =
        MutableStateFlow<CreatorProfileUiState>(CreatorProfileUiState.Loading)
    val uiStateFlow: StateFlow<CreatorProfileUiState> = uiState.asStateFlow()

    val shareDestination = MutableStateFlow<Any?>(null)

    /**
     * Channel() is a rendezvous channel, so a send suspends until the tracking collector takes the
     * value. Nothing is buffered.
     */
    val screenTrackingChannel = Channel<Screen.CreatorProfile>()

    init {
        getCreatorInformation()
        handleScreenTracking()
    }

    /**
     * Each call launches its own fetch and does not cancel an earlier one. When two fetches
     * overlap, the one that finishes last sets the state.
     */
    fun getCreatorInformation() {
        viewModelScope.launch {
            // A failure of either the fetch or the mapping lands in getOrElse, because
            // toCompleteUiState rethrows after logging. Both cases become an Error state.
            uiState.value =
                runCatching { toCompleteUiState(getCreatorInformationUseCase.creatorRepository.fetchCreatorInformation(creatorId)) }
                    .getOrElse {
                        // A cancellation of this coroutine is rethrown rather than shown as an error.
                        if (it is CancellationException) ensureActive()
                        // Also reached when a CancellationException arrives while this coroutine
                        // is still active, because ensureActive then returns normally.
                        toErrorUiState(it)
                    }
        }
    }

    // Tracks the screen once the profile is shown and a tracking request arrives
    private fun handleScreenTracking() {
        // combine emits nothing until both sources have emitted once. After that, a new value from
        // either source tracks the latest screen again; a profile loaded again (after a follow) is not a new one. consumeAsFlow allows only one collector of
        // the channel.
        combine(uiStateFlow.filterIsInstance<CreatorProfileUiState.Complete>().distinctUntilChangedBy { it.creatorId }, screenTrackingChannel.consumeAsFlow()) { _, screen ->
            trackScreenUseCase.execute(screen)
        }.launchIn(viewModelScope)
    }

    fun trackFollowSuccessEvent(followingState: FollowingState) {
        // Launched so callers need not suspend. track logs and swallows its own failures, so
        // nothing reaches the caller.
        viewModelScope.launch {
            // Only Following and Unfollowed results are tracked; any other state sends no event.
            when (followingState) {
                FollowingState.Unfollowed -> CreatorProfileTrackingEventType.Unfollow
                FollowingState.Following -> CreatorProfileTrackingEventType.Follow
                else -> null
            }?.let { track(it) }
        }
    }

    /**
     * Logs a mapper failure and rethrows it. For example, a CreatorInformation the mapper rejects
     * ends as an Error state in getCreatorInformation.
     */
    private suspend fun toCompleteUiState(
        creatorInformation: CreatorInformation,
    ): CreatorProfileUiState.Complete =
        runCatching { creatorInformationToCreatorProfileCompleteUiStateMapper.map(creatorInformation) }
            .onFailure { Logger.e(it, "Could not map $creatorInformation to complete state.") }
            .getOrThrow()

    /**
     * If the error mapper also throws, the failure is logged and Error.Unknown is returned, so
     * this function does not throw.
     */
    private suspend fun toErrorUiState(throwable: Throwable): CreatorProfileUiState.Error =
        runCatching { throwableToCreatorProfileErrorUiStateMapper.map(throwable) }
            .onFailure { Logger.e(it, "Could not map $throwable to error state.") }
            .getOrDefault(CreatorProfileUiState.Error.Unknown)

    internal suspend fun track(
        eventType: CreatorProfileTrackingEventType,
    ) {
        runCatching { trackCreatorProfileEventUseCase.execute(eventType) }
            .onFailure { Logger.e(it, "Couldn't track creator profile for event: $eventType") }
    }

    /**
     * Clears the repository's cached creator information when the view model is destroyed. A
     * failure is only logged.
     */
    override fun onCleared() {
        runCatching { removeCachedCreatorInformationUseCase.creatorRepository.clear() }
            .onFailure { Logger.e(it, "Error removing cached creator information.") }
    }
}
