/*
 * Builds the chat state of a streaming show from the session and the current show, and times two
 * prompts for the user. Each session emission is paired with the user's personal information,
 * filtered, de-duplicated and combined with the show into requestAccessEventFlow, which holds the
 * latest chat connect event. For a logged-in user whose connection expires, handleChatBoxUiState
 * starts a session refresh. Greeting suggestions appear in chatSuggestions 20 seconds after a live
 * show arrives. A follow suggestion goes out through a channel three minutes after a show when the
 * caller reports the creator as unfollowed.
 */
package de.galronia.app.zenvivel.player.chat.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.R
import de.galronia.app.domain.login.usecase.RefreshSessionUseCase
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionModel
import de.galronia.app.zenvivel.player.chat.model.UserStatusUiState
import de.galronia.app.zenvivel.player.model.SessionAndPersonalInformation
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import app.greeting.GreetingFactory
import app.session.holder.SessionRepositoryHolder
import logging.Logger2
import mapper.CreatorNameMapper
import app.session.flow.SessionFlowHolder
import validation.ChatReactionValidator
import java.util.UUID
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class LiveShowChatViewModel(
    showFlowProvider: ShowFlowProvider,
    sessionFlowProviderDelegate: SessionFlowHolder,
    private val stringResourceGreetingOptionsProvider: GreetingFactory,
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
    private val refreshSessionUseCase: RefreshSessionUseCase,
    private val getGuestUserIdUseCase: SessionRepositoryHolder,
    private val creatorToAnnotatedStringMapper: CreatorNameMapper
) : StreamingShowChatViewModel(sessionFlowProviderDelegate, showFlowProvider) {

    /**
     * Created with the default capacity, so send suspends until a collector of requestAccessEvents
     * takes the value.
     */
    private val requestAccessChannel = Channel<FollowSuggestionModel>()

    /**
     * receiveAsFlow hands each value to only one collector, even when several collectors are
     * active.
     */
    internal val requestAccessEvents = requestAccessChannel.receiveAsFlow()

    /**
     * Fetches user details again for every session emission; a failed fetch gives null personal
     * information instead of an error.
     */
    private val sessionAndPersonalInformationFlow = sessionFlow.map {
        val userDetails = getUserDetailsOrNull()
        SessionAndPersonalInformation(
            session = it,
            personalInformation = userDetails?.personalInformation
        )
    }.also { it.launchIn(viewModelScope) }

    // A logged-in session is only passed on once its personal information is known
    private val sessionPairFlow = sessionAndPersonalInformationFlow.mapNotNull {
        // A guest, with a null session, passes as (null, null); a session whose details failed to
        // load is dropped, so combine keeps using the last pair that passed.
        return@mapNotNull if (it.session != null && it.personalInformation == null) null
        else {
            it.session to it.personalInformation
        }
    }.distinctUntilChanged()

    /**
     * Emits whenever the session pair or the show changes; a null session yields a guest event,
     * otherwise an event carrying the first name, customer id and access token.
     */
    val requestAccessEventFlow: StateFlow<ChatBoxViewModel.ChatEvent.ConnectChat.Live?> =
        combine(sessionPairFlow, showFlow) { sessionPair, show ->
            val session = sessionPair.first
            val personalInformation = sessionPair.second
            // isNewConnection reads this flow's own current value, so it is true only while the
            // state still holds null, which means the first event; later show or session changes
            // give false.
            if (session == null) getNullSessionRequestAccessEvent(show) else
                ChatBoxViewModel.ChatEvent.ConnectChat.Live(
                    showId = ChatReactionValidator(show.id).value,
                    streamerId = ChatReactionValidator(show.creator.id).value,
                    isNewConnection = requestAccessEventFlow.value == null,
                    username = personalInformation?.firstName?.let { ChatReactionValidator(it).value },
                    userId = ChatReactionValidator(session.customerId).value,
                    authorizationToken = ChatReactionValidator(session.accessToken).value
                )
        }.stateInWithLifecycle(viewModelScope, null)

    /**
     * Guest variant with no username or token; the user id comes from the stored guest token, or
     * stays null when reading it fails.
     */
    private suspend fun getNullSessionRequestAccessEvent(show: Show): ChatBoxViewModel.ChatEvent.ConnectChat.Live =
        ChatBoxViewModel.ChatEvent.ConnectChat.Live(
            showId = ChatReactionValidator(show.id).value,
            streamerId = ChatReactionValidator(show.creator.id).value,
            isNewConnection = requestAccessEventFlow.value == null,
            userId = getGuestUserIdOrNull()?.let { ChatReactionValidator(it).value }
        )

    /**
     * Any exception from the use case is logged and turned into null, which sessionPairFlow then
     * treats as missing personal information.
     */
    private suspend fun getUserDetailsOrNull() = runCatching {
        getUserDetailsUseCase.execute()
    }.onFailure {
        Logger2.e(it, "Couldn't access to the user details")
    }.getOrNull()

    /**
     * A failing token read is logged, and the guest event is then built without a user id.
     */
    private suspend fun getGuestUserIdOrNull() = runCatching {
        getGuestUserIdUseCase.sessionRepository.getToken()
    }.onFailure {
        Logger2.e(it, "Couldn't get guest user id")
    }.getOrNull()

    /**
     * Acts only for a logged-in user who already has a connect event, and only on an Error of
     * ConnectionExpired or AwaitingReconnectionFromImplementer; every other state, Chatting
     * included, returns early.
     */
    fun handleChatBoxUiState(chatBoxUiState: ChatBoxUiState) {
        // Refresh user session if user was disconnected from live chat
        if (userStatusState.value is UserStatusUiState.LoggedIn && requestAccessEventFlow.value != null) {
            when (chatBoxUiState) {
                is ChatBoxUiState.Error -> {
                    if (chatBoxUiState.error !is ChatFailure.ConnectionExpired &&
                        chatBoxUiState.error !is ChatFailure.AwaitingReconnectionFromImplementer
                    ) return
                }
                is ChatBoxUiState.Chatting -> return
                else -> return
            }
            // The refresh runs in viewModelScope and a failure is only logged, so the caller is
            // not blocked and nothing in this class changes state here.
            viewModelScope.launch {
                runCatching {
                    refreshSessionUseCase.execute()
                }.onFailure {
                    Logger2.e(it, "Couldn't refresh session")
                }
            }
        }
    }

    /**
     * Starts Hidden; the init block is the only shown code that changes it.
     */
    private val chatSuggestionsState = MutableStateFlow<ChatSuggestionsUiState>(ChatSuggestionsUiState.Hidden)

    val chatSuggestions = chatSuggestionsState.asStateFlow()

    init {
        viewModelScope.launch {
            runCatching {
                // Recorded shows never trigger suggestions, and the Hidden check is made when each
                // show is emitted, so after Visible is set, later shows are ignored.
                showFlow.mapNotNull { show ->
                    when {
                        show is Show.Recorded -> null
                        chatSuggestionsState.value is ChatSuggestionsUiState.Hidden -> show
                        else -> null
                    }
                }.collectLatest {
                    // collectLatest cancels this wait when another live show arrives while Hidden,
                    // so shows at 0 s and 15 s lead to suggestions at 35 s.
                    delay(SUGGESTION_DELAY)
                    val context = stringResourceGreetingOptionsProvider.context
                    // Three localized greetings followed by the Close option.
                    chatSuggestionsState.value = ChatSuggestionsUiState.Visible(
                        persistentListOf(
                            GreetingFactory.createGreeting(context, R.string.default_greeting_good_morning),
                            GreetingFactory.createGreeting(context, R.string.default_greeting_hi),
                            GreetingFactory.createGreeting(context, R.string.default_greeting_hello),
                            GreetingOption.Close
                        )
                    )
                }
            }.onFailure {
                Logger2.e(it, "Couldn't initialize chat suggestions")
            }
        }
    }

    fun initializeFollowSuggestion(followUiState: FollowUiState) {
        if (followUiState == FollowUiState.Unfollowed) {
            // One id per call, reused for every suggestion this collector sends.
            val messageId = ChatReactionValidator(UUID.randomUUID().toString())
            viewModelScope.launch {
                // Each new show restarts the three-minute wait; after it, the suggestion names the
                // current creator and send suspends until requestAccessEvents receives it.
                showFlow.collectLatest { show ->
                    delay(FOLLOW_SUGGESTION_DELAY)
                    requestAccessChannel.send(
                        FollowSuggestionModel(
                            messageId = messageId,
                            streamerName = show.creator.name,
                            messageLabel = creatorToAnnotatedStringMapper.map(show.creator)
                        )
                    )
                }
            }
        }
    }

    /**
     * Delays for the greeting suggestions and the follow suggestion.
     */
    private companion object {
        val SUGGESTION_DELAY = 20.seconds
        val FOLLOW_SUGGESTION_DELAY = 3.minutes
    }
}
