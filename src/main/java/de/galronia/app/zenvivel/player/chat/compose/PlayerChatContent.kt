package de.galronia.app.zenvivel.player.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixbefen.chat.corelib.ui.box.composable.ChatBox
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent

/**
 * The player's chat: the chat box with the show's messages (written from its caller, the player
 * screen's ChatOverlay; ChatComposeContent.kt holds another generation's chat overlay, see README).
 */
@Composable
fun ChatComposeContent(
    uiState: ChatBoxUiState,
    chatSuggestionsUiState: ChatSuggestionsUiState,
    isLive: Boolean,
    isChatInputFocused: Boolean,
    hasNoHighlightedProducts: Boolean,
    isDragging: Boolean,
    productCount: Int,
    onUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    ChatBox(
        chatBoxUiState = uiState,
        isLoading = uiState is ChatBoxUiState.Loading,
        onClearChatInputDisplayedUiState = { onUiEvent(StreamShowPlayerUiEvent.ClearChatInput) },
        exposedEvent = { onUiEvent(StreamShowPlayerUiEvent.ChatBoxEvent(it)) },
        modifier = modifier,
    )
}
