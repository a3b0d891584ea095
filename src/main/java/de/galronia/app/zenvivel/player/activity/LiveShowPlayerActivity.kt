/*
 * Runs the live show player on the base player activity. It reads the show's navigation parameter
 * from the intent and passes it to the player and live chat view models, then wires their flows
 * together in onCreate. The live chat view model's access requests, joined with the player's chat
 * voucher, go to the chat box view model, and the chat box state flows back to the live chat view
 * model. The player state feeds the inactivity view model, and the follow state starts the follow
 * suggestion. RenderContent owns three bottom sheets and sends voucher events to them, while
 * onUiEvent maps each screen event to the activity, a view model or a login request.
 */
package de.galronia.app.zenvivel.player.activity

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycleLimited
import app.theme.AppTheme
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.player.chat.compose.FollowSuggestionMessage
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionEvent
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionModel
import de.galronia.app.zenvivel.player.chat.viewmodel.LiveShowChatViewModel
import de.galronia.app.zenvivel.player.chat.viewmodel.StreamingShowChatViewModel
import de.galronia.app.zenvivel.player.compose.StreamShowPlayerScreen
import de.galronia.app.zenvivel.player.di.lazyLiveShowFlow
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.player.viewmodel.LiveShowPlayerViewModel
import de.galronia.app.zenvivel.voucher.model.VoucherLegalInfoHtml
import de.galronia.app.zenvivel.voucher.model.VoucherUiEvent
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import de.galronia.app.zenvivel.R
import player.BaseShowPlayerActivity
import player.ReactionTracker

/**
 * The live show player (named by BaseShowPlayerActivity.createIntent and ShowFlowProviderKt): the
 * show's live stream, its creator, products and the live chat, on the live show-flow provider.
 * RecordedShowPlayerActivity is its recorded sibling.
 */
class LiveShowPlayerActivity : BaseShowPlayerActivity<LiveShowPlayerViewModel>() {

    /**
     * The extra is read with the deprecated untyped Bundle.get and then cast, which is why the
     * warning is suppressed. A missing or wrongly typed extra makes requireNotNull throw
     * IllegalArgumentException on first access, not when the activity is constructed.
     */
    @Suppress("DEPRECATION")
    private val streamShowInformation: StreamShowNavigationParameter by lazy {
        requireNotNull(intent?.extras?.get("show_information_extra") as? StreamShowNavigationParameter) {
            "Could not find argument with key show_information_extra in ${LiveShowPlayerActivity::class.simpleName}"
        }
    }

    /** The live show-flow provider the view models below share. */
    private val playerUtil: ShowFlowProvider by lazyLiveShowFlow()

    /**
     * Koin builds these view models lazily with the show parameter. Their first access therefore
     * also forces streamShowInformation, so a bad intent fails there.
     */
    override val showPlayerViewModel: LiveShowPlayerViewModel by viewModel { parametersOf(streamShowParameter) }
    internal val liveShowChatViewModel: LiveShowChatViewModel by viewModel { parametersOf(streamShowParameter) }
    /**
     * This view model takes no parameters and learns the show's chat room only from the connect
     * events handed to it in onCreate.
     */
    internal val chatBoxViewModel: ChatBoxViewModel by viewModel()

    /**
     * The base class reaches the chat view model through this override, which returns the same
     * instance as liveShowChatViewModel, so both names share one chat state.
     */
    override val chatViewModel: StreamingShowChatViewModel
        get() = liveShowChatViewModel

    override val streamShowParameter: StreamShowNavigationParameter
        get() = streamShowInformation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chat room of the show, as a guest or as the logged-in customer, with the show's voucher
        // (the chat's voucher messages show it); a voucher that comes later reconnects without a second join.
        var joined = false
        // Nothing is sent until the chat view model has a non-null request, because combine waits
        // for both flows. After that, each new request or each changed voucher sends the request
        // again with the current voucher. For example, request R with voucher V1 is handled with
        // R's own isNewConnection, and a later V2 resends R with V2 but with isNewConnection
        // false, because joined is already true.
        collectFlowWithLifeCycle(
            combine(liveShowChatViewModel.requestAccessEventFlow.filterNotNull(), showPlayerViewModel.chatVoucherFlow.distinctUntilChanged()) { connect, voucher ->
                connect.copy(chatVoucher = voucher)
            }
        ) { connect ->
            chatBoxViewModel.handleEvent(connect.copy(isNewConnection = connect.isNewConnection && !joined))
            // The flag is set after the first handled event, whatever its isNewConnection was.
            // Every later emission, including a fresh request from the chat view model, is
            // therefore forced to isNewConnection false. It is a local, so a recreated activity
            // starts again at false.
            joined = true
        }
        // A dropped or expired connection of a logged-in customer refreshes the session.
        collectFlowWithLifeCycle(chatBoxViewModel.chatBoxUiStateFlow) { state ->
            liveShowChatViewModel.handleChatBoxUiState(state)
        }
        // Only PlayerUiState.Playing counts as playing; every other state reports false to the
        // inactivity view model.
        collectFlowWithLifeCycle(showPlayerViewModel.uiState) { state ->
            inactivityViewModel.onIsVideoPlayingChanged(isVideoPlaying = state is PlayerUiState.Playing)
        }
        // Once the follow state is known, an unfollowed creator is suggested in the chat three minutes on: a
        // custom message with the follow button, which its close (or the follow) removes again.
        collectFlowWithLifeCycleLimited(streamerFollowViewModel.followUiState.filter { it == FollowUiState.Unfollowed || it == FollowUiState.Following }) {
            // The filter lets only Unfollowed or Following through, so this cast cannot fail.
            liveShowChatViewModel.initializeFollowSuggestion(it as FollowUiState)
        }
        // Each emitted FollowSuggestionModel is inserted as a custom chat message keyed by its
        // message id. onFollowSuggestionEvent later removes the message by that same id.
        collectFlowWithLifeCycle(liveShowChatViewModel.requestAccessEvents) { suggestion ->
            chatBoxViewModel.handleEvent(ChatBoxViewModel.ChatEvent.InsertCustomMessage(suggestion.messageId.value) {
                // The message collects the follow state itself, so its button tracks the current
                // follow state for as long as it stays in the chat.
                val followUiState by streamerFollowViewModel.followUiState.collectAsStateWithLifecycle()
                AppTheme.ThemedContent {
                    // The message's events are passed to onFollowSuggestionEvent together with
                    // this suggestion, so close and follow act on this message's id.
                    FollowSuggestionMessage(followUiState, suggestion.messageLabel, { onFollowSuggestionEvent(suggestion, it) })
                }
            })
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun RenderContent(isInPictureInPictureMode: Boolean) {
        val viewModel = showPlayerViewModel
        val chatSuggestions by liveShowChatViewModel.chatSuggestions.collectAsStateWithLifecycle()

        // confirmValueChange rejects PartiallyExpanded, so the product drawer moves only between
        // hidden and expanded even though partial expansion is not skipped.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { sheetValue -> sheetValue != SheetValue.PartiallyExpanded }
        )
        val notificationSheetState = rememberModalBottomSheetState()
        // The voucher legal sheet skips the partial state and opens fully.
        val voucherSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The legal text stays set after its sheet hides and is replaced only by the next legal
        // info event; plain remember keeps it across recompositions only.
        var voucherLegalInfoHtml by remember { mutableStateOf<VoucherLegalInfoHtml?>(null) }
        // show and hide are suspending, so they are launched in this scope. The voucher collection
        // and the back handler then never wait for a sheet animation before moving on.
        val scope = rememberCoroutineScope()
        // The view model's voucher events: the legal text's sheet, the product drawer, their tracking.
        LaunchedEffect(viewModel) {
            // The text is set before the sheet is shown, so the sheet opens with the new legal
            // content.
            fun showLegalInfo(legalText: String) {
                voucherLegalInfoHtml = VoucherLegalInfoHtml(legalText)
                scope.launch { voucherSheetState.show() }
            }
            viewModel.voucherState.collect { event ->
                when (event) {
                    is VoucherUiEvent.Drawer.DisplayLegalInfoClicked -> showLegalInfo(event.legalText)
                    is VoucherUiEvent.Chat.DisplayLegalInfoClicked -> showLegalInfo(event.legalText)
                    // HideLegalInfo closes only the voucher sheet and leaves voucherLegalInfoHtml
                    // as it is.
                    VoucherUiEvent.HideLegalInfo -> scope.launch { voucherSheetState.hide() }
                    // OpenProductDrawer opens the product drawer sheet, the same state the screen
                    // receives as productDrawerListBottomSheetState.
                    VoucherUiEvent.OpenProductDrawer -> scope.launch { sheetState.show() }
                    else -> Unit
                }
                // Every event, including those the when ignores, is then mapped for tracking.
                // HideLegalInfo and OpenProductDrawer map to null and are not tracked, while
                // Chat.CodeCopied, for example, becomes Voucher.ChatBox.CodeCopied with the
                // event's trackingInfo.
                event.toTrackingEvent()?.let(viewModel::trackPlayerEvent)
            }
        }

        // Back hides an open sheet first; with none open it leaves the player.
        BackHandler {
            // The checks run in a fixed order: product drawer, then voucher, then notification.
            // Each press hides only the first visible sheet, so two open sheets take two presses.
            when {
                sheetState.isVisible -> scope.launch { sheetState.hide() }
                voucherSheetState.isVisible -> scope.launch { voucherSheetState.hide() }
                notificationSheetState.isVisible -> scope.launch { notificationSheetState.hide() }
                else -> closeAndReturn()
            }
        }
        // The screen receives the same sheet states this activity shows and hides, so the voucher
        // events, back handling and screen all act on one set of sheets. isLive true lets the chat
        // content show the chat input and the reaction button.
        ShowPlayerScreen(
            chatBoxUiStateFlow = chatBoxViewModel.chatBoxUiStateFlow,
            productDrawerListBottomSheetState = sheetState,
            notificationBottomSheetState = notificationSheetState,
            isLive = true,
            isInPictureInPictureMode = isInPictureInPictureMode,
            contentHeight = LocalConfiguration.current.screenHeightDp.dp,
            chatSuggestionsUiState = chatSuggestions,
            voucherLegalInfoBottomSheetState = voucherSheetState,
            voucherLegalInfoHtml = voucherLegalInfoHtml,
            onStreamShowPlayerUiEvent = ::onUiEvent,
        )
    }

    /** The live screen's events, handed to the activity and its view models. */
    internal fun onUiEvent(event: StreamShowPlayerUiEvent) {
        // The player view model is read once for all branches.
        val viewModel = showPlayerViewModel
        when (event) {
            StreamShowPlayerUiEvent.ClosePlayerButtonClicked -> closeAndReturn()
            StreamShowPlayerUiEvent.MinimizePlayerButtonClicked -> minimize()
            is StreamShowPlayerUiEvent.ProfileClicked -> openCreatorProfile(event.creatorId)
            StreamShowPlayerUiEvent.FollowButtonClicked -> onFollowClick()
            StreamShowPlayerUiEvent.ShareButtonClicked -> viewModel.onShowShareClick()
            is StreamShowPlayerUiEvent.ProductClick ->
                onProductClick(event.productItemUiModel, null, event.origin, event.streamType)
            // Writing needs a login: a guest is sent to the login first.
            StreamShowPlayerUiEvent.ShowChatInputClicked ->
                if (liveShowChatViewModel.isLoggedIn()) chatBoxViewModel.handleEvent(ChatBoxViewModel.ChatEvent.WriteMessage)
                else requestAuthorization(AuthorizationRequestFeature.CHAT)
            // Clearing goes straight to the chat box view model's method, not through handleEvent.
            StreamShowPlayerUiEvent.ClearChatInput -> chatBoxViewModel.clearChatInputDisplayedUiState()
            is StreamShowPlayerUiEvent.SendChatMessage -> chatBoxViewModel.handleEvent(
                ChatBoxViewModel.ChatEvent.SendMessage(
                    message = event.chatExposedEvent.message,
                    isStreamerFollower = streamerFollowViewModel.isFollowing(),
                    resultBlock = { viewModel.onSendMessageResult(it, StreamingTrackingEventType.Player.ChatMessageSent.Typed) },
                    isAReaction = false,
                )
            )
            // A greeting suggestion goes out as the customer's message (Close only closes the bar).
            is StreamShowPlayerUiEvent.ChatSuggestionClicked -> (event.greetingOption as? GreetingOption.WithText.Greeting)?.let {
                // Only a Greeting with text is sent; any other option does nothing here. The
                // result is tracked through ReactionTracker with isReaction false, not through
                // onSendMessageResult as typed messages are.
                chatBoxViewModel.handleEvent(
                    ChatBoxViewModel.ChatEvent.SendMessage(
                        message = it.value.value,
                        isStreamerFollower = streamerFollowViewModel.isFollowing(),
                        resultBlock = ReactionTracker(this, isReaction = false),
                        isAReaction = false,
                    )
                )
            }
            // A reaction goes to the show's chat as the customer's (a guest is sent to the login first), the seasonal
            // one while the seasonal content is on; sent, it is tracked.
            is StreamShowPlayerUiEvent.ReactionButtonClicked ->
                if (liveShowChatViewModel.isLoggedIn()) chatBoxViewModel.handleEvent(
                    ChatBoxViewModel.ChatEvent.SendMessage(
                        message = getString(if (event.isSeasonalContentInStreamsEnabled) R.string.player_reaction_seasonal else R.string.player_reaction),
                        isStreamerFollower = streamerFollowViewModel.isFollowing(),
                        resultBlock = ReactionTracker(this, isReaction = true),
                        isAReaction = true,
                    )
                )
                else requestAuthorization(AuthorizationRequestFeature.CHAT)
            is StreamShowPlayerUiEvent.Voucher, is StreamShowPlayerUiEvent.ChatBoxEvent -> viewModel.handleVoucherEvent(event)
            is StreamShowPlayerUiEvent.ProductShown, is StreamShowPlayerUiEvent.HighlightedProductShown -> onProductShown(event)
            // The products button (the screen opens the drawer) is tracked, as account/ActionHandler did.
            StreamShowPlayerUiEvent.ProductDrawerButtonClicked -> viewModel.trackPlayerEvent(StreamingTrackingEventType.Player.ProductDrawerClick)
            // Both notification events act on the base activity and the follow view model;
            // cancelling reports notifications as unavailable.
            StreamShowPlayerUiEvent.NotificationContinueClicked -> requestNotificationPermission(this)
            is StreamShowPlayerUiEvent.NotificationCancelClicked ->
                streamerFollowViewModel.sendNotificationsAvailabilityEvent(false)
            else -> Unit
        }
    }

    /**
     * Closing only removes the message. Following is tracked with the label "Stream Suggested
     * Chat" before the login check, so a guest's tap is tracked too.
     */
    private fun onFollowSuggestionEvent(suggestion: FollowSuggestionModel, event: FollowSuggestionEvent) {
        when (event) {
            FollowSuggestionEvent.CloseFollowSuggestion ->
                chatBoxViewModel.handleEvent(ChatBoxViewModel.ChatEvent.RemoveCustomMessageById(suggestion.messageId.value))
            // A guest is sent to the login, which follows on its return.
            FollowSuggestionEvent.FollowCreator -> {
                showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorFollowClick("Stream Suggested Chat"))
                // The toggle starts from the follow state's current value at the moment of the
                // tap.
                if (liveShowChatViewModel.isLoggedIn()) streamerFollowViewModel.toggleFollowingState(streamerFollowViewModel.followUiState.value, true)
                else requestAuthorization(AuthorizationRequestFeature.FOLLOW)
            }
        }
    }

    /**
     * This when has no else, so it must cover every VoucherUiEvent, and it only compiles while
     * every subtype is listed here.
     */
    private fun VoucherUiEvent.toTrackingEvent(): StreamingTrackingEventType.Player.Voucher? = when (this) {
        is VoucherUiEvent.Drawer.Viewed -> StreamingTrackingEventType.Player.Voucher.Drawer.Viewed(trackingInfo)
        is VoucherUiEvent.Drawer.CodeCopied -> StreamingTrackingEventType.Player.Voucher.Drawer.CodeCopied(trackingInfo)
        is VoucherUiEvent.Drawer.DisplayLegalInfoClicked -> StreamingTrackingEventType.Player.Voucher.Drawer.DetailsClicked(trackingInfo)
        is VoucherUiEvent.Chat.Viewed -> StreamingTrackingEventType.Player.Voucher.ChatBox.Viewed(trackingInfo)
        is VoucherUiEvent.Chat.CodeCopied -> StreamingTrackingEventType.Player.Voucher.ChatBox.CodeCopied(trackingInfo)
        is VoucherUiEvent.Chat.DisplayLegalInfoClicked -> StreamingTrackingEventType.Player.Voucher.ChatBox.DetailsClicked(trackingInfo)
        // These two events only move sheets and have no tracking event.
        VoucherUiEvent.HideLegalInfo, VoucherUiEvent.OpenProductDrawer -> null
    }
}
