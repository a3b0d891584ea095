package de.galronia.app.zenvivel.player.chat.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixbefen.chat.corelib.ui.box.composable.ChatBox
import com.ixbefen.chat.corelib.ui.box.composable.activation.ActivationLine
import com.ixbefen.chat.corelib.ui.box.composable.input.ChatInput
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import inputbar.ChatInputBar
import inputbar.ChatInputBarStyle
import theme.BadgeColor
import theme.LabelColor
import theme.TextShadowColor
import util.dpToPx

private val AvatarSize = 28.dp
private val ActionMinWidth = 52.dp
private val RowHeight = 56.dp
private val LabelSpacing = 4.dp
private val BorderWidth = 1.dp

/**
 * Animated live indicator with the count as badge.
 */
@Composable
internal fun ActivationIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    animationOffset: Dp = 5.dp,
) {
    val density = LocalDensity.current
    val animationOffsetPx = with(density) { animationOffset.toPx() }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131951640))
    BadgedBox(
        badge = {
            Badge(containerColor = BadgeColor) {
                Text(
                    text = "$count",
                )
            }
        },
        modifier = modifier,
    ) {
        // graphicsLayer translation only moves where the animation is drawn, not its layout
        // bounds, so the badge keeps its position while the animation is shifted down.
        LottieAnimation(
            composition = composition,
            iterations = LottieConstants.IterateForever,
            modifier =
                Modifier
                    .size(AvatarSize)
                    .graphicsLayer { translationY = animationOffsetPx },
        )
    }
}

/**
 * Chat overlay with the chat box and suggestions on the left and the action buttons on the right.
 */
@Composable
internal fun ChatBoxContent(
    chatBoxUiState: ChatBoxUiState,
    chatSuggestionsUiState: ChatSuggestionsUiState,
    isStreamerFollower: Boolean,
    isGuest: Boolean,
    isLoading: Boolean,
    isEnabled: Boolean,
    count: Int,
    onStreamShowPlayerExposedEvent: (StreamShowPlayerExposedEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the state object, so the derived flag is rebuilt whenever a new ChatBoxUiState
    // instance arrives.
    val isChatting by remember(chatBoxUiState) {
        derivedStateOf { chatBoxUiState is ChatBoxUiState.Chatting }
    }

    Box(
        modifier =
            modifier
                .fillMaxSize(),
    ) {
        Row(
            modifier = Modifier.align(Alignment.BottomStart),
        ) {
            // weight(1f) gives this column whatever width the action column on the right leaves
            // free.
            Column(
                modifier =
                    Modifier
                        .padding(
                            start = 8.dp,
                            top = if (isLoading) 4.dp else 0.dp,
                        )
                        .weight(1f),
            ) {
                // While loading, this spacer takes the free height and pushes the chat box and
                // input bar to the bottom of the column.
                if (isLoading) {
                    Spacer(modifier = Modifier.weight(1f))
                }
                ChatBox(
                    chatBoxUiState,
                    isGuest,
                    { onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.ChatBoxClicked) },
                    { action -> onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.ChatBoxAction(action)) },
                    Modifier.weight(0.5f),
                    null,
                    false,
                )
                (chatBoxUiState as? ChatBoxUiState.Chatting)?.activationLine?.let { activationLine ->
                    ActivationLine(
                        activationLine,
                        { _, _ -> },
                        Modifier
                            .padding(
                                top = 6.dp,
                            ),
                    )
                }
                ChatSuggestionsBar(
                    state = chatSuggestionsUiState,
                    onEvent = onStreamShowPlayerExposedEvent,
                    modifier = Modifier.padding(top = 6.dp),
                )
                ChatInputBar(
                    !isGuest,
                    { onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.InputBarClicked) },
                    { value -> onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.InputBarAction(value)) },
                    Modifier
                        .heightIn(min = 48.dp)
                        .padding(
                            start = 8.dp,
                        ),
                    ChatInputBarStyle.Variant(1),
                )
            }

            Column(
                modifier =
                    Modifier
                        .wrapContentSize(Alignment.BottomEnd)
                        .align(Alignment.Bottom),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ChatActionButton(
                    count = count,
                    onClick = { onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.ChatActionClicked) },
                    enabled = isEnabled,
                )

                if (isStreamerFollower) {
                    SendButton(
                        isHighlighted = isChatting,
                        onClick = { onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.SendClicked(isEnabled)) },
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }

                ClearButton(
                    onClick = { onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.ClearClicked) },
                    modifier = Modifier.padding(top = 4.dp),
                )

                // Keeps the action buttons clear of the bottom edge of the overlay.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    // ChatInput is emitted after the Box, not inside it, and only for streamer followers. This
    // mirrors the condition on the send button.
    if (isStreamerFollower) {
        ChatInput(
            { message -> onStreamShowPlayerExposedEvent(StreamShowPlayerExposedEvent.MessageSubmitted(message)) },
            Modifier
                .padding(
                    start = 16.dp,
                ),
            null,
            2132018056,
            0,
        )
    }
}

@Composable
internal fun ChatSuggestionsBar(
    state: ChatSuggestionsUiState,
    onEvent: (StreamShowPlayerExposedEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The last visible suggestions are kept here and not cleared when the state turns hidden, so
    // the fade-out still shows the old chips instead of collapsing to an empty row.
    var suggestions by remember { mutableStateOf(emptyList<String>()) }
    LaunchedEffect(state) {
        if (state is ChatSuggestionsUiState.Visible) {
            suggestions = state.suggestions
        }
    }
    // Both fades use the same 600 ms linear timing, so the suggestions appear and disappear at the
    // same rate.
    AnimatedVisibility(
        visible = state is ChatSuggestionsUiState.Visible,
        enter = fadeIn(animationSpec = tween(durationMillis = 600, easing = LinearEasing)),
        exit = fadeOut(animationSpec = tween(durationMillis = 600, easing = LinearEasing)),
    ) {
        Row(modifier = modifier) {
            suggestions.forEach { suggestion ->
                Text(
                    text = suggestion,
                    modifier = Modifier.clickable { onEvent(StreamShowPlayerExposedEvent.SuggestionClicked(suggestion)) },
                )
            }
        }
    }
}

/**
 * Clickable icon with a label below it.
 */
@Composable
internal fun ChipButton(
    onClick: () -> Unit,
    labelRes: Int,
    modifier: Modifier = Modifier,
    shadowColor: Color = TextShadowColor,
    shadowRadius: Dp = 2.dp,
    icon: @Composable () -> Unit,
) {
    // The minimum size keeps every action at least ActionMinWidth by RowHeight, even when the icon
    // and label are smaller. UnreadBadge relies on RowHeight when it places its badge.
    Column(
        modifier =
            modifier
                .sizeIn(minWidth = ActionMinWidth, minHeight = RowHeight)
                .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon()
        Spacer(modifier = Modifier.height(4.dp))
        // Shadow takes its blur radius in pixels, so the Dp value is converted with the current
        // density.
        val shadowRadiusPx = with(LocalDensity.current) { shadowRadius.toPx() }
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.padding(bottom = 4.dp),
            fontSize = 12.sp,
            lineHeight = 18.sp,
            style =
                TextStyle.Default.copy(
                    color = LabelColor,
                    fontWeight = FontWeight.Medium,
                    shadow = Shadow(color = shadowColor, blurRadius = shadowRadiusPx),
                ),
        )
    }
}

@Composable
internal fun ChatActionButton(
    count: Int,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // With no unread messages a plain chip is shown. Any other count goes to UnreadBadge,
        // which also decides between the animated indicator and the badged icon.
        if (count == 0) {
            ChipButton(
                onClick = onClick,
                labelRes = 2132018066,
                modifier = Modifier,
            ) {
                Image(
                    painter = painterResource(2131231131),
                    contentDescription = null,
                )
            }
        } else {
            UnreadBadge(
                count = count,
                onClick = onClick,
                enabled = enabled,
            )
        }
    }
}

@Composable
internal fun UnreadBadge(
    count: Int,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    cutoutRadius: Dp = 8.dp,
) {
    val textMeasurer = rememberTextMeasurer()
    val label = stringResource(2132018066)
    val labelHeight =
        textMeasurer
            .measure(label, TextStyle.Default.copy(color = LabelColor, fontWeight = FontWeight.Medium))
            .size
            .height
    // All three sizes start at zero and are filled in by onSizeChanged after the first layout, so
    // the badge offsets are only correct from the recomposition that follows.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    var badgeSize by remember { mutableStateOf(IntSize.Zero) }
    var iconSize by remember { mutableStateOf(IntSize.Zero) }
    val cutoutRadiusPx = dpToPx(cutoutRadius)
    // The cutout centre sits just inside the icon's top end corner. If the radius comes to 16 px
    // and the icon is 48 px wide, the centre lands about 43 px across and 4 px down.
    val cutoutX = iconSize.width - cutoutRadiusPx / 3
    val cutoutY = cutoutRadiusPx / 4
    // Moves the badge from the top start of the box onto the cutout at the icon's top end corner.
    val badgeOffsetX =
        (containerSize.width - iconSize.width) / 2f - badgeSize.height / 2 + cutoutX + dpToPx(BorderWidth)
    // The icon and label are centred in a column at least RowHeight tall, so half of the leftover
    // height is the gap above the icon. This value is applied negated below, so a larger result
    // lifts the badge higher.
    val badgeOffsetY =
        badgeSize.height - cutoutRadiusPx -
            (dpToPx(RowHeight) - iconSize.height - labelHeight - dpToPx(LabelSpacing)) / 2f +
            dpToPx(BorderWidth)

    Box(modifier = modifier.onSizeChanged { containerSize = it }) {
        // When enabled, the animated indicator replaces the icon and its cutout badge completely,
        // so the measured sizes above are not updated in this branch.
        if (enabled) {
            ActivationIndicator(count = count)
        } else {
            ChipButton(
                onClick = onClick,
                labelRes = 2132018066,
                modifier = Modifier,
            ) {
                Image(
                    painter = painterResource(2131231131),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .onSizeChanged { iconSize = it }
                            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                            .drawWithContent {
                                drawContent()
                                drawCircle(
                                    color = Color.Black,
                                    radius = cutoutRadiusPx,
                                    center = Offset(cutoutX, cutoutY),
                                    blendMode = BlendMode.Clear,
                                )
                            },
                )
            }
            Badge(
                modifier =
                    Modifier
                        .onSizeChanged { badgeSize = it }
                        .graphicsLayer {
                            translationX = badgeOffsetX
                            // Negative, because badgeOffsetY is measured upwards from the badge's
                            // default position.
                            translationY = -badgeOffsetY
                        },
                containerColor = BadgeColor,
            ) {
                Text(
                    text = "$count",
                )
            }
        }
    }
}

@Composable
internal fun SendButton(
    isHighlighted: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ChipButton(
        onClick = onClick,
        labelRes = 2132018067,
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Filled.Send,
            contentDescription = null,
            tint = if (isHighlighted) LabelColor else LabelColor.copy(alpha = 0.5f),
        )
    }
}

@Composable
internal fun ClearButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ChipButton(
        onClick = onClick,
        labelRes = 2132018069,
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = null,
            tint = LabelColor,
        )
    }
}
