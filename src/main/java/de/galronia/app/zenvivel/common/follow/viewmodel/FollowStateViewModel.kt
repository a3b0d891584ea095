/*
 * Keeps the follow button state for one shown creator and carries out follow toggles. A creator
 * set in followState, or re-sent by a refresh, is combined with the user information derived from
 * the session. Each combination publishes Loading and then the state fetched for that creator,
 * written through FollowStateCollector into followUiStateFlow. follow() and toggleFollowingState()
 * read the same sources and call the toggle use case. They report results as a one-shot toggle
 * event, a streamer follow event and a notification-permission request. followUiStateFlow holds
 * whichever of the init pipeline or the toggle path wrote last.
 */
package de.galronia.app.zenvivel.common.follow.viewmodel

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.zenvivel.common.follow.GetFollowingStreamerStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.zenvivel.common.follow.mapper.FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowTogglingSuccessEvent
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.model.FollowUiState.Following
import de.galronia.app.zenvivel.common.follow.model.FollowUiState.Hidden
import de.galronia.app.zenvivel.common.follow.model.FollowUiState.Loading
import de.galronia.app.zenvivel.common.follow.model.FollowUiState.Unfollowed
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.util.extension.flow.shareInWithLifecycle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.session.flow.SessionFlowHolder
import de.galronia.app.util.extension.flow.stateInWithLifecycle

class FollowStateViewModel(
    private val followOrigin: FollowOrigin,
    sessionFlowProviderDelegate: SessionFlowHolder,
    private val toggleStreamerFollowingStateUseCase: ToggleStreamerFollowingStateUseCase,
    private val getFollowingStreamerStateUseCase: GetFollowingStreamerStateUseCase,
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
    private val followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper: FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper,
) : StreamerFollowViewModel() {
    /**
     * A null session and user details that fail to load both give NotAvailable. Only a session
     * plus details gives Loaded, with the customer id from the session and the number and first
     * name from the details. The value is NotAvailable until the first session is mapped.
     */
    private val userInformationFlow: StateFlow<UserInformation> =
        sessionFlowProviderDelegate.sessionFlow
            .map { session ->
                session?.let { nonNullSession ->
                    getUserDetailsOrNull()?.let { nonNullSession to it.personalInformation }
                }
            }
            .map { customerInformation ->
                customerInformation?.let { (session, information) ->
                    UserInformation.Loaded(
                        customerId = session.customerId,
                        customerNumber = information.customerNumber,
                        userName = information.firstName,
                    )
                } ?: UserInformation.NotAvailable
            }
            .stateInWithLifecycle(viewModelScope, initialValue = UserInformation.NotAvailable)

    /** The shown creator (the show player hands it in from its show). */
    val followState = MutableStateFlow<Follow?>(null)
    /**
     * Rendezvous channel: a send waits until a collector of sessionFlow takes it, and each refresh
     * is delivered to just one collector.
     */
    private val refreshChannel = Channel<Unit>()

    // Emits the follow when it is set and again every time a refresh is requested.
    private val sessionFlow by lazy {
        // followState contributes its current non-null value at once, so first() returns
        // immediately once a creator is set. A refresh re-emits the same creator, which still
        // counts as a new value here because merge does not drop repeats.
        merge(
            followState.filterNotNull(),
            refreshChannel
                .receiveAsFlow()
                .map { followState.value }
                .filterNotNull(),
        )
    }

    /**
     * Starts as Hidden and stays Hidden until both a creator and the user information have
     * arrived, since the combine waits for a first value from each.
     */
    internal val followUiStateFlow = MutableStateFlow<FollowUiState>(Hidden)
    val followUiState: StateFlow<FollowUiState> = followUiStateFlow.asStateFlow()

    private val toggleEventChannel = Channel<FollowTogglingSuccessEvent>()
    val toggleEventFlow = toggleEventChannel.receiveAsFlow()

    /**
     * Without replay, a request emitted while nobody collects is lost, and the single buffer slot
     * lets tryEmit return without suspending.
     */
    private val notificationPermissionRequestFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * The creator of each follow that ran: the screen (the creator profile) asks for notifications in its sheet
     * while they are off. Dropped when no screen collects it, so the follow never waits on it.
     */
    val notificationPermissionRequests: SharedFlow<String> = notificationPermissionRequestFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            // Every new creator, refresh or user change runs this block again: Loading first, then
            // the fetched state. A guest (NotAvailable) is shown as Unfollowed without any lookup.
            combineTransform(sessionFlow, userInformationFlow) { followState, userInformation ->
                emit(Loading)
                emit(
                    when (userInformation) {
                        UserInformation.NotAvailable -> Unfollowed

                        is UserInformation.Loaded -> getFollowUiStateWith(
                            follow = followState!!,
                            customerId = userInformation.customerId,
                        )
                    }
                )
            }.collect(FollowStateCollector(this@FollowStateViewModel))
        }
    }

    /**
     * Any failure of the lookup is logged and treated as Unfollowed; customerId only goes into the
     * log message.
     */
    private suspend fun getFollowUiStateWith(
        follow: Follow,
        customerId: String,
    ): FollowUiState = runCatching {
        val followingState = getFollowingStreamerStateUseCase.execute(follow.streamerId)

        when (followingState) {
            FollowingState.Unfollowed -> Unfollowed

            FollowingState.Following -> Following

            FollowingState.Hidden -> Hidden
        }
    }.onFailure {
        ErrorLogger.e(it, "Couldn't get following state with streamerId: ${follow.streamerId} and customerId: $customerId")
    }.getOrDefault(Unfollowed)

    /**
     * A failure becomes null, which makes userInformationFlow report NotAvailable for that
     * session.
     */
    private suspend fun getUserDetailsOrNull(): UserDetails? =
        runCatching {
            getUserDetailsUseCase.execute()
        }.onFailure {
            ErrorLogger.e(it, "Couldn't access to the user details")
        }.getOrNull()

    fun follow() {
        viewModelScope.launch {
            // Suspends until a user is loaded, so a call made while signed out waits until a later
            // session produces details.
            val userInformation = userInformationFlow.first { userInformation ->
                userInformation is UserInformation.Loaded
            } as UserInformation.Loaded

            // The customer's state of the shown creator, asked for now: the shown state may still be the guest's or loading
            // (the login just ran), or not there yet (a player reopened after the login, before its show is in).
            val followUiState = getFollowUiStateWith(followState.filterNotNull().first(), userInformation.customerId)

            // getFollowUiStateWith never returns Loading, so that branch only completes the when.
            // Hidden only sends the streamer follow event, falling back to an empty name.
            // Unfollowed starts a real follow as toggleFollowingState(Unfollowed, false).
            when (followUiState) {
                Loading, Following -> {
                    // Do nothing when loading or already followed.
                }

                Hidden -> sendStreamerFollowEvent(followState.value?.streamerName ?: "")

                Unfollowed -> toggleFollowingState(
                    followUiState = followUiState,
                    isSuggestion = false,
                )
            }
        }
    }

    fun isFollowing() = followUiState.value == Following

    /**
     * The launch is needed because send on the rendezvous channel suspends until a collector of
     * sessionFlow receives it. The re-emitted creator makes the init pipeline publish Loading and
     * then a fresh state.
     */
    fun refreshFollowUiState() {
        viewModelScope.launch {
            refreshChannel.send(Unit)
        }
    }

    fun toggleFollowingState(
        followUiState: FollowUiState,
        isSuggestion: Boolean,
    ) {
        val previousFollowUiState = followUiStateFlow.value
        // Loading is set before the coroutine starts so the button reacts at once. The previous
        // value is kept only to undo this when no user is loaded.
        followUiStateFlow.update { Loading }

        viewModelScope.launch {
            // Without a loaded user the state goes back to what it was before.
            val loadedUserInformation = (userInformationFlow.value as? UserInformation.Loaded) ?: run {
                followUiStateFlow.update { previousFollowUiState }
                return@launch
            }
            // The shown follow, or (with none set yet) the next one set or refreshed.
            val followState = sessionFlow.first() ?: return@launch

            runCatching {
                val followMappedEntity = followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper.toStreamerToggleFollowingInformation(
                    follow = followState,
                    userInformation = loadedUserInformation,
                    followOrigin = followOrigin
                )
                // The first argument is true only when the caller passed Following. For example,
                // Unfollowed leads to toggle(false, ...), which returns FollowingState.Following
                // on a follow.
                val followingState = toggleStreamerFollowingStateUseCase.toggle(
                    followUiState == Following,
                    followMappedEntity,
                )
                // The event goes out before followUiStateFlow is written. Because the channel is
                // rendezvous, that write waits until the collector of toggleEventFlow takes the
                // event.
                sendToggleFollowSuccessEventWith(
                    state = followingState,
                    isSuggestion = isSuggestion,
                )
                when (followingState) {
                    FollowingState.Unfollowed -> Unfollowed
                    FollowingState.Following -> Following
                    FollowingState.Hidden -> Hidden
                }
            }.onSuccess { newFollowUiState ->
                if (newFollowUiState == Following) {
                    sendStreamerFollowEvent(followState.streamerName)
                    // Only a result of Following sends the follow event and the permission
                    // request. tryEmit never suspends, and it drops the request when it cannot be
                    // delivered.
                    notificationPermissionRequestFlow.tryEmit(followState.streamerName)
                }
            }.onFailure {
                // Any failure, including one from the mapper, ends in Hidden rather than in the
                // previous state.
                ErrorLogger.e(it, "Couldn't follow streamer!")
            }.getOrDefault(Hidden).let { followingState ->
                followUiStateFlow.update { followingState }
            }
        }
    }

    private suspend fun sendToggleFollowSuccessEventWith(
        state: FollowingState,
        isSuggestion: Boolean,
    ) {
        // A suggestion event carries no state, while a regular one carries the toggle result.
        val event = if (isSuggestion) {
            FollowTogglingSuccessEvent.Suggestion
        } else {
            FollowTogglingSuccessEvent.Regular(state)
        }

        toggleEventChannel.send(event)
    }

    /** A refused notification permission (show player): the settings are read again when the player resumes. */
    var hasPendingNotificationsChanges = false

    /** Back from picture-in-picture: the follow state may have changed meanwhile. */
    fun onPictureInPictureExited() = refreshFollowUiState()
}
