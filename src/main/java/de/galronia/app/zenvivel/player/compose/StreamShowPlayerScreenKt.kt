/*
 * Renders a stream player screen: the video or a state curtain at the bottom, with a chat and
 * controls overlay and up to three bottom sheets stacked above it. StreamShowPlayerScreen emits
 * PlayerStateContent first and StreamShowPlayerContent second, so the overlay lies over the video.
 * Every user action becomes a StreamShowPlayerUiEvent that reaches the single callback passed to
 * the screen. StreamShowPlayerContent inspects events on the way up to keep local chat state and
 * to open the product drawer. Each sheet is composed only while its SheetState reports isVisible,
 * and show()/hide() are launched in a coroutine scope tied to the composition.
 */
package de.galronia.app.zenvivel.player.compose

import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixbefen.chat.corelib.ui.box.composable.reaction.FadingReactionBox
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import de.galronia.app.zenvivel.player.model.PlayerCurrentElapsedTimeValues
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.voucher.model.VoucherLegalInfoHtml
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import player.LoadingContent
import app.compose.ui.ContinueCancelSheet
import app.compose.ui.PlayerView
import app.compose.ui.StoppedCurtain
import productdrawer.HighlightedProducts
import productdrawer.ProductDrawerListBottomSheet
import streamer.StreamerProfileHeader
import theme.BannerBackground
import theme.White
import theme.WhiteHalf
import voucher.VoucherLegalInfoBottomSheet

/**
 * Full-width bold hint shown over the player while offline. The outer padding comes before
 * background, so the 12/80 dp margin stays outside the rounded shape and the inner 12 dp sits
 * inside it.
 */
@Composable
fun OfflineBanner(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.player_offline_hint),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 80.dp)
            .background(BannerBackground, RoundedCornerShape(14.dp))
            .padding(12.dp),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Hosts the overlay and the three sheets on top of the video. It derives playback flags from
 * playerUiState and keeps focus and expansion of the chat itself. It wraps onUiEvent so those
 * flags update before each event is forwarded unchanged to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreamShowPlayerContent(
    show: StreamingShowUiModel.Profile?,
    notificationBottomSheetState: SheetState,
    productDrawerListBottomSheetState: SheetState,
    voucherLegalInfoBottomSheetState: SheetState?,
    productItemsUiState: StreamingShowProductItemsUiState,
    chatBoxUiState: ChatBoxUiState,
    followUiState: FollowUiState,
    chatSuggestionsUiState: ChatSuggestionsUiState,
    highlightedProducts: ImmutableList<*>,
    isLive: Boolean,
    showCollapseIcon: Boolean,
    isOnline: Boolean,
    playerUiState: PlayerUiState,
    contentHeight: Dp,
    isDragging: Boolean,
    currentElapsedTimeValues: PlayerCurrentElapsedTimeValues?,
    voucherLegalInfoHtml: VoucherLegalInfoHtml?,
    onUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier,
    isSeasonalContentInStreamsEnabled: Boolean = false,
) {
    // Both flags are saved across configuration changes and change only through the
    // ChatInputFocusChanged and ChatExpandedChanged events caught below.
    var isChatInputFocused by rememberSaveable { mutableStateOf(false) }
    var isChatExpanded by rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The three flags come from the one state: Playing gives isPlaying and isPlayingOrPaused,
    // Paused gives isPaused and isPlayingOrPaused, and any other state such as Loading leaves all
    // three false.
    val isPlaying = playerUiState is PlayerUiState.Playing
    val isPlayingOrPaused = isPlaying || playerUiState is PlayerUiState.Paused
    val isPaused = playerUiState is PlayerUiState.Paused

    ChatOverlay(
        chatUiState = chatBoxUiState,
        followUiState = followUiState,
        chatSuggestionsUiState = chatSuggestionsUiState,
        show = show,
        isChatInputFocused = isChatInputFocused,
        isChatExpanded = isChatExpanded,
        highlightedProducts = highlightedProducts,
        isLive = isLive,
        showCollapseIcon = showCollapseIcon,
        isOnline = isOnline,
        isPlayingOrPaused = isPlayingOrPaused,
        isPaused = isPaused,
        isPlaying = isPlaying,
        contentHeight = contentHeight,
        streamingShowProductItemsUiState = productItemsUiState,
        isDragging = isDragging,
        elapsedTime = currentElapsedTimeValues,
        isSeasonalContentInStreamsEnabled = isSeasonalContentInStreamsEnabled,
        onUiEvent = { event ->
            // Overlay-local chat state is updated before the event is forwarded
            when (event) {
                is StreamShowPlayerUiEvent.ChatInputFocusChanged -> isChatInputFocused = event.isFocused
                is StreamShowPlayerUiEvent.ChatExpandedChanged -> isChatExpanded = event.isExpanded
                is StreamShowPlayerUiEvent.ProductDrawerButtonClicked -> scope.launch { productDrawerListBottomSheetState.show() }
                else -> Unit
            }
            onUiEvent(event)
        }
    )

    // The voucher sheet is optional. It shows only when a state was passed and is visible, and a
    // null html is passed as an empty string. Its dismiss only forwards the Close event and does
    // not call hide() here, unlike the other two sheets.
    if (voucherLegalInfoBottomSheetState != null && voucherLegalInfoBottomSheetState.isVisible) {
        VoucherLegalInfoBottomSheet(
            html = voucherLegalInfoHtml?.value ?: "",
            sheetState = voucherLegalInfoBottomSheetState,
            onDismiss = { onUiEvent(StreamShowPlayerUiEvent.Voucher.LegalBottomSheet.Close) }
        )
    }

    // Clicking a product launches hide() and forwards the click at once, without waiting for the
    // animation. The show id is null when no show is loaded, and isLive picks the stream type, so
    // isLive = false reports RECORDED.
    if (productDrawerListBottomSheetState.isVisible) {
        ProductDrawerListBottomSheet(
            sheetState = productDrawerListBottomSheetState,
            productItemsUiState = productItemsUiState,
            onProductClicked = { product, position ->
                scope.launch { productDrawerListBottomSheetState.hide() }
                onUiEvent(StreamShowPlayerUiEvent.ProductClick.Drawer(product, show?.id, position, if (isLive) StreamType.LIVE else StreamType.RECORDED))
            },
            onDismiss = { scope.launch { productDrawerListBottomSheetState.hide() } },
            onProductShown = { onUiEvent(StreamShowPlayerUiEvent.ProductShown(it)) },
            onUiEvent = onUiEvent,
            modifier = modifier
        )
    }

    // Both buttons start hiding the sheet and then send their event. The cancel event carries the
    // creator name, which is null when no show is loaded.
    if (notificationBottomSheetState.isVisible) {
        ContinueCancelSheet(
            message = show?.creatorName,
            sheetState = notificationBottomSheetState,
            onCancelClicked = {
                scope.launch { notificationBottomSheetState.hide() }
                onUiEvent(StreamShowPlayerUiEvent.NotificationCancelClicked(show?.creatorName))
            },
            onContinueClicked = {
                scope.launch { notificationBottomSheetState.hide() }
                onUiEvent(StreamShowPlayerUiEvent.NotificationContinueClicked)
            },
            modifier = modifier
        )
    }
}

/**
 * Stacks its children in a Box of fixed height, later children drawing over earlier ones: the
 * black paused cover, the offline banner, the fading reactions and the control column. It forwards
 * every event to onUiEvent and keeps no state of its own.
 */
@Composable
fun ChatOverlay(
    chatUiState: ChatBoxUiState,
    followUiState: FollowUiState,
    chatSuggestionsUiState: ChatSuggestionsUiState,
    show: StreamingShowUiModel.Profile?,
    isChatInputFocused: Boolean,
    isChatExpanded: Boolean,
    highlightedProducts: ImmutableList<*>,
    isLive: Boolean,
    showCollapseIcon: Boolean,
    isOnline: Boolean,
    isPlayingOrPaused: Boolean,
    isPaused: Boolean,
    isPlaying: Boolean,
    contentHeight: Dp,
    streamingShowProductItemsUiState: StreamingShowProductItemsUiState,
    isDragging: Boolean,
    elapsedTime: PlayerCurrentElapsedTimeValues?,
    onUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    isSeasonalContentInStreamsEnabled: Boolean = false,
) {
    // The height comes from the caller, so the overlay does not grow or shrink with its content.
    Box(modifier = modifier.height(contentHeight)) {
        // When paused, the black cover fills the whole Box and hides the video under it.
        if (isPaused) {
            PausedOverlay()
        }
        if (!isOnline) {
            OfflineBanner()
        }

        // width(128) comes before fillMaxSize, so the box stays 128 dp wide and only fills the
        // height. The 56 dp end padding leaves 72 dp for reactions at the bottom end. Clicks are
        // ignored, and each disposed reaction reports ReactionShown.
        FadingReactionBox(
            chatBoxUiState = chatUiState,
            onClicked = {},
            onReactionBoxDisposed = { onUiEvent(StreamShowPlayerUiEvent.ReactionShown) },
            modifier = Modifier
                .width(128.dp)
                .align(Alignment.BottomEnd)
                .fillMaxSize()
                .padding(end = 56.dp)
        )

        // The column runs top to bottom: header, highlighted products, chat taking the remaining
        // space, and for recorded streams the seek bar.
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.player_header_padding),
                        top = dimensionResource(R.dimen.player_header_padding)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The profile header needs both an active player and a loaded show. Otherwise a
                // Spacer keeps a first child in the row, so SpaceBetween still pushes the buttons
                // to the end.
                if (isPlayingOrPaused && show != null) {
                    StreamerProfileHeader(
                        profile = show,
                        followUiState = followUiState,
                        onProfileClicked = { onUiEvent(StreamShowPlayerUiEvent.ProfileClicked(show.id)) },
                        onFollowClicked = { onUiEvent(StreamShowPlayerUiEvent.FollowButtonClicked) }
                    )
                } else {
                    Spacer(modifier = Modifier.defaultMinSize())
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The share button (handled by the players' event handlers) stands before the
                    // close or collapse button.
                    PlayerIconButton(
                        icon = ImageVector.vectorResource(R.drawable.ic_share),
                        onClick = { onUiEvent(StreamShowPlayerUiEvent.ShareButtonClicked) }
                    )
                    // The second button either minimizes or closes the player, and the caller
                    // chooses through showCollapseIcon.
                    if (showCollapseIcon) {
                        PlayerIconButton(
                            icon = ImageVector.vectorResource(R.drawable.ic_collapse),
                            onClick = { onUiEvent(StreamShowPlayerUiEvent.MinimizePlayerButtonClicked) }
                        )
                    } else {
                        PlayerIconButton(
                            icon = Icons.Filled.Close,
                            onClick = { onUiEvent(StreamShowPlayerUiEvent.ClosePlayerButtonClicked) }
                        )
                    }
                }
            }

            // Highlighted products appear only during playback or pause, when the list is not
            // empty and while the chat is not expanded. The click uses the same show id and stream
            // type rules as the drawer but sends the Highlighted event.
            if (isPlayingOrPaused && highlightedProducts.isNotEmpty() && !isChatExpanded) {
                HighlightedProducts(
                    products = highlightedProducts,
                    onProductClicked = { product, position ->
                        onUiEvent(StreamShowPlayerUiEvent.ProductClick.Highlighted(product, show?.id, position, if (isLive) StreamType.LIVE else StreamType.RECORDED))
                    },
                    onProductShown = { onUiEvent(StreamShowPlayerUiEvent.HighlightedProductShown(it)) },
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp)
                )
            }

            if (isPlayingOrPaused) {
                // The when has no else branch, so it must list every subtype of the state. Only
                // Complete reports a count: three product models give 3, while Loading and Error
                // give 0.
                val productCount = when (streamingShowProductItemsUiState) {
                    is StreamingShowProductItemsUiState.Complete -> streamingShowProductItemsUiState.productItemUiModels.size
                    is StreamingShowProductItemsUiState.Error,
                    is StreamingShowProductItemsUiState.Loading -> 0
                }
                // weight(1f) gives the chat all height left over in the column. The Spacer in the
                // else branch takes the same space, so the seek bar stays at the bottom in every
                // state.
                ChatComposeContent(
                    uiState = chatUiState,
                    chatSuggestionsUiState = chatSuggestionsUiState,
                    isLive = isLive,
                    isChatInputFocused = isChatInputFocused,
                    hasNoHighlightedProducts = highlightedProducts.isEmpty(),
                    isDragging = isDragging,
                    productCount = productCount,
                    onUiEvent = onUiEvent,
                    isSeasonalContentInStreamsEnabled = isSeasonalContentInStreamsEnabled,
                    modifier = Modifier
                        .padding(end = 16.dp, bottom = 16.dp)
                        .weight(1f)
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }

            // Seeking and elapsed time are offered only for recorded streams, never for live ones.
            if (!isLive) {
                ElapsedTimeDisplay(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    isPlaying = isPlaying,
                    elapsedTimeValues = elapsedTime,
                    onSeek = { onUiEvent(StreamShowPlayerUiEvent.SeekPositionChanged(it)) }
                )
            }
        }
    }
}

/**
 * Black full-size cover with a centered play icon. The modifier parameter goes to the icon, not to
 * the Box, so callers can change the icon but the Box always fills its parent.
 */
@Composable
fun PausedOverlay(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = null,
            modifier = modifier.size(dimensionResource(R.dimen.player_paused_icon_size)),
            tint = White
        )
    }
}

/**
 * Chooses what fills the video area from the player state. Loading shows a thumbnail, Playing and
 * Paused show the native player view, StartingSoon and Stopped show curtains, and any other state
 * shows nothing.
 */
@Composable
fun PlayerStateContent(
    state: PlayerUiState,
    isFullScreen: Boolean,
    playerView: FrameLayout,
    isLive: Boolean,
    onUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    when (state) {
        is PlayerUiState.Loading -> {
            LoadingContent(
                thumbnailUrl = state.curtainUrl,
                modifier = modifier
            )
        }

        is PlayerUiState.Playing,
        PlayerUiState.Paused -> {
            // Playing and Paused share one branch, so the native view stays in composition while
            // paused and the paused look comes from the overlay. This branch does not receive the
            // padded modifier.
            PlayerViewHost(
                playerView = playerView,
                isLive = isLive,
                onUiEvent = onUiEvent
            )
        }

        is PlayerUiState.StartingSoon -> {
            // Outside full screen the curtains are drawn rounded or compact, so both flags are the
            // negation of isFullScreen.
            StartingSoonContent(
                uiState = state,
                isRoundCurtainEnabled = !isFullScreen,
                modifier = modifier
            )
        }

        is PlayerUiState.Stopped -> {
            StoppedCurtain(
                uiState = state,
                compact = !isFullScreen,
                modifier = modifier
            )
        }

        else -> Unit
    }
}

/**
 * Fills its space with the native player view. Tapping it toggles playback through
 * PlaybackToggled, and toggling is disabled for live streams.
 */
@Composable
fun PlayerViewHost(
    playerView: FrameLayout,
    isLive: Boolean,
    onUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxSize()) {
        PlayerView(
            playerView = playerView,
            isToggleDisabled = isLive,
            onPlaybackToggled = { onUiEvent(StreamShowPlayerUiEvent.PlaybackToggled) }
        )
    }
}

/**
 * Seek bar plus a fixed caption under it. The slider animates in once time values arrive and out
 * when they become null again.
 */
@Composable
fun ElapsedTimeDisplay(
    modifier: Modifier,
    isPlaying: Boolean,
    elapsedTimeValues: PlayerCurrentElapsedTimeValues?,
    onSeek: (Float) -> Unit
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedVisibility(visible = elapsedTimeValues != null) {
            // The content is still composed while the exit animation runs, when the value may
            // already be null. This check also lets the value pass as non-null to SeekBarSlider.
            if (elapsedTimeValues != null) {
                SeekBarSlider(
                    isPlaying = isPlaying,
                    elapsedTimeValues = elapsedTimeValues,
                    onSeek = onSeek
                )
            }
        }

        Text(
            text = stringResource(R.string.player_elapse_to_end),
            modifier = Modifier.padding(bottom = 20.dp),
            color = White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Seek slider that keeps its own position. That position copies playback time only while playing
 * and not dragged, and the player is told to seek once, when the user releases the thumb.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeekBarSlider(
    isPlaying: Boolean,
    elapsedTimeValues: PlayerCurrentElapsedTimeValues,
    onSeek: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // The position starts at 0 and stays there until the first synced update. If the slider first
    // appears while paused, it shows 0 until playback resumes and the next time value arrives.
    var sliderPosition by remember { mutableFloatStateOf(0f) }
    // The same source is given to the Slider and its thumb, so drag interactions both show on the
    // thumb and reach the collector below.
    val interactionSource = remember { MutableInteractionSource() }
    var dragState by remember { mutableStateOf(DragState.Idle) }
    // The slider follows playback only while playing and not being dragged
    val isPositionSynced by remember(isPlaying) { derivedStateOf { isPlaying && dragState == DragState.Idle } }

    // Runs for the lifetime of the slider. Only drag Start, Stop and Cancel change dragState, and
    // the when ignores all other interactions.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> dragState = DragState.Dragging
                is DragInteraction.Stop, is DragInteraction.Cancel -> dragState = DragState.Idle
            }
        }
    }

    // Restarts whenever a new time value arrives. With elapsed 42 and duration 600 while synced,
    // the thumb moves to 42 on a 0 to 600 track. When the value is not synced it is skipped, and
    // the position is not caught up later.
    LaunchedEffect(elapsedTimeValues) {
        if (isPositionSynced) {
            sliderPosition = elapsedTimeValues.elapsedTimeInSeconds
        }
    }

    val sliderColors = SliderDefaults.colors(
        thumbColor = White,
        activeTrackColor = White,
        inactiveTrackColor = WhiteHalf
    )

    // onValueChange only moves the local thumb. onValueChangeFinished then sends the final value
    // once, so a drag from 42 to 300 yields a single seek to 300 rather than one event per step.
    Slider(
        value = sliderPosition,
        onValueChange = { newValue ->
            sliderPosition = newValue
        },
        modifier = modifier,
        enabled = true,
        onValueChangeFinished = {
            onSeek(sliderPosition)
        },
        colors = sliderColors,
        interactionSource = interactionSource,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                colors = sliderColors
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                colors = sliderColors
            )
        },
        valueRange = 0f..elapsedTimeValues.showDurationInSeconds
    )
}

/**
 * Icon button used in the header, white by default and without a content description.
 */
@Composable
fun PlayerIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = White
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = tint
        )
    }
}

/**
 * Entry point of the screen. It takes all state from the caller and sends every event to
 * onStreamShowPlayerUiEvent. Nothing here holds state, apart from what StreamShowPlayerContent and
 * SeekBarSlider keep inside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreamShowPlayerScreen(
    modifier: Modifier,
    playerUiState: PlayerUiState,
    chatBoxUiState: ChatBoxUiState,
    productItemsUiState: StreamingShowProductItemsUiState,
    highlightedProducts: ImmutableList<*>,
    show: StreamingShowUiModel.Profile?,
    followUiState: FollowUiState,
    chatSuggestionsUiState: ChatSuggestionsUiState,
    playerView: FrameLayout,
    productDrawerListBottomSheetState: SheetState,
    notificationBottomSheetState: SheetState,
    isLive: Boolean,
    isFullScreen: Boolean,
    isOnline: Boolean,
    showCollapseIcon: Boolean,
    contentHeight: Dp,
    isDragging: Boolean,
    currentElapsedTimeValues: PlayerCurrentElapsedTimeValues? = null,
    voucherLegalInfoBottomSheetState: SheetState? = null,
    voucherLegalInfoHtml: VoucherLegalInfoHtml? = null,
    isSeasonalContentInStreamsEnabled: Boolean = false,
    onStreamShowPlayerUiEvent: (StreamShowPlayerUiEvent) -> Unit
) {
    // System bar insets are applied once on the Scaffold. Both children also get the Scaffold
    // inner padding, so the video area and the overlay share the same bounds.
    Scaffold(modifier = modifier.systemBarsPadding()) { innerPadding ->
        PlayerStateContent(
            state = playerUiState,
            isFullScreen = isFullScreen,
            playerView = playerView,
            isLive = isLive,
            onUiEvent = onStreamShowPlayerUiEvent,
            modifier = Modifier.padding(innerPadding)
        )
        // Emitted after the video content, so the overlay and its sheets draw above it.
        StreamShowPlayerContent(
            show = show,
            notificationBottomSheetState = notificationBottomSheetState,
            productDrawerListBottomSheetState = productDrawerListBottomSheetState,
            voucherLegalInfoBottomSheetState = voucherLegalInfoBottomSheetState,
            productItemsUiState = productItemsUiState,
            chatBoxUiState = chatBoxUiState,
            followUiState = followUiState,
            chatSuggestionsUiState = chatSuggestionsUiState,
            highlightedProducts = highlightedProducts,
            isLive = isLive,
            showCollapseIcon = showCollapseIcon,
            isOnline = isOnline,
            playerUiState = playerUiState,
            contentHeight = contentHeight,
            isDragging = isDragging,
            currentElapsedTimeValues = currentElapsedTimeValues,
            voucherLegalInfoHtml = voucherLegalInfoHtml,
            onUiEvent = onStreamShowPlayerUiEvent,
            modifier = Modifier.padding(innerPadding),
            isSeasonalContentInStreamsEnabled = isSeasonalContentInStreamsEnabled,
        )
    }
}
