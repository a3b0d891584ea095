/*
 * Shows a chat card suggesting the user follow the streamer. It slides in while the follow state
 * is Unfollowed or Loading and fades out otherwise. FollowSuggestionMessage keeps a saved
 * visibility flag that a LaunchedEffect sets from the follow state. When the state leaves those
 * two values, it hides the card, waits for the fade and then emits CloseFollowSuggestion.
 * FollowSuggestionCard puts the label and follow button in a bubble next to a close button.
 */
package de.galronia.app.zenvivel.player.chat.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionEvent
import app.ui.follow.FollowStreamerStateButton
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import theme.ChatColors
import theme.chatDimensions

@Composable
private fun AnimatedFollowMessage(
    state: FollowUiState,
    visible: Boolean,
    label: AnnotatedString,
    onEvent: (FollowSuggestionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // initialOffsetY = { it } starts the card one full height below its place, so it slides up.
    // The 1500 ms exit fade must match the delay in closeFollowSuggestion.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = spring(
                stiffness = Spring.StiffnessHigh,
                visibilityThreshold = IntOffset.VisibilityThreshold,
            ),
            initialOffsetY = { it },
        ),
        exit = fadeOut(tween(1500, easing = LinearEasing)),
    ) { FollowSuggestionCard(state, label, onEvent) }
}

@Composable
private fun FollowSuggestionRow(
    label: AnnotatedString,
    state: FollowUiState,
    onEvent: (FollowSuggestionEvent) -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all width the button does not need, so long labels wrap
        // instead of pushing the button out.
        Text(
            text = label,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.White),
        )
        // The click emits FollowCreator whatever the current state is, for example while Loading.
        FollowStreamerStateButton(
            uiState = state,
            onClick = { onEvent(FollowSuggestionEvent.FollowCreator) },
            modifier = Modifier.padding(start = 10.dp),
        )
    }
}

@Composable
internal fun FollowSuggestionMessage(
    followUiState: FollowUiState,
    messageLabel: AnnotatedString,
    onFollowSuggestionEvent: (FollowSuggestionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false so the card animates in once the effect first sets it true. rememberSaveable
    // keeps the flag across configuration changes.
    val isVisible = rememberSaveable { mutableStateOf(false) }
    // A new followUiState cancels the running effect. So a return to Unfollowed during the 1500 ms
    // wait cancels the delay, and no close event is sent.
    LaunchedEffect(key1 = followUiState) {
        when (followUiState) {
            // Unfollowed (and the follow's Loading) shows the message; every other state hides it
            // and then reports the close.
            FollowUiState.Unfollowed, FollowUiState.Loading -> isVisible.value = true
            else -> closeFollowSuggestion(isVisible, onFollowSuggestionEvent)
        }
    }

    AnimatedFollowMessage(
        state = followUiState,
        visible = isVisible.value,
        label = messageLabel,
        onEvent = onFollowSuggestionEvent,
        modifier = modifier,
    )
}

// Hides the message, waits for the exit animation and then reports the close.
private suspend fun closeFollowSuggestion(
    isVisible: MutableState<Boolean>,
    onEvent: (FollowSuggestionEvent) -> Unit,
) {
    isVisible.value = false
    // If this differs from the exit tween in AnimatedFollowMessage, the close is reported before
    // the fade ends or after it.
    delay(1500)
    onEvent(FollowSuggestionEvent.CloseFollowSuggestion)
}

@Composable
internal fun FollowSuggestionCard(
    state: FollowUiState,
    label: AnnotatedString,
    onEvent: (FollowSuggestionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bubble is at least 48 dp high, matching the close button's minimum height, so both
        // line up in the row.
        val rowModifier = Modifier
            .clip(RoundedCornerShape(chatDimensions().cornerRadius))
            .background(ChatColors.messageBackground)
            .align(Alignment.CenterVertically)
            .heightIn(min = 48.dp)
            .padding(horizontal = 6.dp, vertical = 7.dp)
        // weight(1f) is applied here, in the outer Row's scope, so the bubble fills the width the
        // close button leaves.
        FollowSuggestionRow(
            modifier = rowModifier.weight(1f),
            state = state,
            label = label,
            onEvent = onEvent,
        )
        // This close is emitted at once, without hiding the card or waiting for the fade.
        IconButton(
            onClick = { onEvent(FollowSuggestionEvent.CloseFollowSuggestion) },
            modifier = Modifier.heightIn(min = 48.dp),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Ausblenden",
            )
        }
    }
}
