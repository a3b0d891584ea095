package com.ixbefen.chat.corelib.ui.box.composable.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineUiModel
import theme.ChatColors
import theme.chatDimensions

/**
 * The chat's activation line: someone joined the chat or followed the streamer, the name in bold (used by
 * ChatComposeContent.kt and app/callbacks2/DispatchingPairAction; their click handler is a no-op and
 * the mapper annotates nothing, so the line is plain text).
 */
@Composable
fun ActivationLine(activationLine: ActivationLineUiModel, modifier: Modifier = Modifier) {
    Text(
        text = activationLine.message,
        modifier = modifier.background(ChatColors.messageBackground, RoundedCornerShape(chatDimensions().cornerRadius)),
        color = Color.White,
    )
}
