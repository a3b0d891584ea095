package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState

/**
 * The reactions' area over the player (written from its caller, the player screen): the floating
 * reaction animation of FadingReactionBoxKt.kt is out (its ReactionEntry stands nowhere), so the
 * area stays empty and reports when it leaves the screen.
 */
@Composable
fun FadingReactionBox(
    chatBoxUiState: ChatBoxUiState,
    onClicked: () -> Unit,
    onReactionBoxDisposed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DisposableEffect(Unit) { onDispose { onReactionBoxDisposed() } }
    Box(modifier = modifier)
}
