/*
 * Shows chat messages in a lazy column whose bottom edge fades out, routes nested scrolling
 * through ChatBoxScrollConnection, and jumps to the newest message once. Emitting items and
 * following new messages are delegated to MessageListContent, which shares lastMessageIdState with
 * this composable. Item and username events all leave through exposedEvent.
 */
package com.ixbefen.chat.corelib.ui.box.composable.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import chat.box.ui.ChatBoxScrollConnection
import chat.box.ui.UsernameClickHandler
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import kotlinx.collections.immutable.ImmutableList
import theme.chatDimensions

@Composable
fun MessageList(
    chatMessageUiModels: ImmutableList<ChatMessageUiModel>,
    exposedEvent: (ChatExposedEvent) -> Unit,
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // Saveable, so the one-time jump to the bottom is not repeated after state restoration.
    val autoScrollState = rememberSaveable { mutableStateOf(false) }
    val usernameClickHandler = remember(exposedEvent) { UsernameClickHandler(exposedEvent) }
    // Integer division sets the stops: 5 gives 20 opaque stops plus one transparent stop, fading
    // only the last 5% of the height; 30 would give 3 opaque stops and fade the last third.
    val fadePercent = 5
    require(fadePercent in 0..100) { "Range must be between 0 and 100!" }
    // Gradient stops for the edge fade: one stop per fadePercent of the height, plus the final edge stop
    val messagePlaceHolders: List<Color> =
        List(100 / fadePercent) { Color.Black } + List(1) { Color.Transparent }
    val coroutineScope = rememberCoroutineScope()
    // Kept outside the content remember, so a rebuilt MessageListContent still sees the last
    // newest id.
    val lastMessageIdState: MutableState<String> = remember { mutableStateOf("") }

    val scrollConnection = remember { ChatBoxScrollConnection(exposedEvent) }

    LazyColumn(
        state = listState,
        modifier = modifier
            .nestedScroll(scrollConnection)
            .fillMaxWidth()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                drawContent()
                // On the offscreen layer, DstIn keeps list pixels only where the gradient is
                // opaque, so items fade toward the bottom.
                drawRect(brush = Brush.verticalGradient(messagePlaceHolders), blendMode = BlendMode.DstIn)
            },
        verticalArrangement = Arrangement.spacedBy(chatDimensions().messageSpacing, Alignment.Top),
        content = remember(exposedEvent, chatMessageUiModels, usernameClickHandler, coroutineScope, listState) {
            MessageListContent(
                chatMessages = chatMessageUiModels,
                coroutineScope = coroutineScope,
                messageContent = { message, onEvent -> MessageItem(message, usernameClickHandler, onEvent) },
                exposedEvent = exposedEvent,
                listState = listState,
                lastMessageIdState = lastMessageIdState,
            )
        },
    )

    LaunchedEffect(autoScrollState.value) {
        if (!autoScrollState.value) {
            val index = chatMessageUiModels.size - 1
            // An empty list gives -1 and a single message gives 0; both skip the scroll.
            if (index > 0) {
                listState.scrollToItem(index, 0)
            }
            // Set even when nothing was scrolled, so the jump is not repeated while this saved
            // state lasts.
            autoScrollState.value = true
        }
    }
}
