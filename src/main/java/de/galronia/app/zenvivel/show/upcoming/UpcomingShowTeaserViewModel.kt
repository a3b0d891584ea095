package de.galronia.app.zenvivel.show.upcoming

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.upcomingstreams.model.TeaserStreamEffect
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UpcomingShowTeaserViewModel(
    private val streamShowManager: StreamShowManager,
    private val followManager: FollowManager,
    private val navigationTrackingManager: NavigationTrackingManager,
) : BaseCreatorPreviewViewModel<StreamTeaserUiState>(
    followManager,
    streamShowManager
) {
    /**
     * With replay 0 and no buffer, an effect emitted while nothing collects is dropped, not kept
     * for later collectors.
     */
    val teaserEffects = MutableSharedFlow<TeaserStreamEffect>(replay = 0)

    fun emitAuthorizationRequest(showId: String) {
        // Launched because emit suspends until every current collector has taken the effect.
        viewModelScope.launch {
            teaserEffects.emit(TeaserStreamEffect.OnAuthorizationRequest(showId))
        }
    }

    private fun followByShowId(showId: String) {
        viewModelScope.launch {
            val state = uiState.value as StreamTeaserUiState.Complete
            // An unknown showId matches no model, so nothing happens.
            val showModel = state.uiModels.firstOrNull { it.showId == showId }
            showModel?.let {
                when (it.followUiState) {
                    // Only these two states are logged; they lead to no follow action.
                    FollowUiState.UNFOLLOWING,
                    FollowUiState.UNFOLLOWED -> Logger.ce(
                        message = "Unexpected follow state with showId: $showId. " +
                            "Follow state: ${it.followUiState}"
                    )

                    // A FOLLOWING show is handled as a completed follow, so it is tracked and the
                    // follow event is sent.
                    FollowUiState.FOLLOWING -> viewModelScope.launch { onStreamerFollowSuccess(it) }
                    FollowUiState.FOLLOWED -> viewModelScope.launch { toggleFollowStateOfShow(showModel = it) }
                }
            }
        }
    }

    override fun onCreatorItemClicked(showModel: FeedShowUiModel) {
        viewModelScope.launch {
            // No tracking event is sent when no parameters are derived. Otherwise first is the
            // showId, second the profileId, and third is passed in a one-item list.
            toTrackingParameters(showModel)?.let { parameter ->
                trackEvent(
                    listOf(parameter.third),
                    StreamingTrackingEventType.ShowList.CreatorAvatarClick(
                        profileId = parameter.second,
                        showId = parameter.first
                    )
                )
            }
        }
    }

    override suspend fun onStreamerFollowSuccess(showModel: FeedShowUiModel) {
        super.trackCreatorFollow(showModel)
        super.sendStreamerFollowEvent(showModel.profile.userId)
    }

    fun onLiveTeaserStreamClicked(showId: String) {
        viewModelScope.launch {
            navigationTrackingManager.trackNavigationClick(
                navigationTrackingInformation = NavigationTrackingInformation.Teaser.NavigateToLiveShow(
                    showId
                )
            )
        }
    }
}
