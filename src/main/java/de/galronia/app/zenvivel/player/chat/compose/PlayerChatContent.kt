package de.galronia.app.zenvivel.player.chat.compose

import androidx.compose.foundation.layout.Column
import app.ui.compose6.ReactionButtonClickAction
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.galronia.app.zenvivel.R
import com.ixbefen.chat.corelib.ui.box.composable.ChatBox
import com.ixbefen.chat.corelib.ui.box.composable.activation.ActivationLine
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import com.ixbefen.chat.corelib.ui.box.composable.input.ChatInput
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import greeting.GreetingOptions
import kotlinx.collections.immutable.ImmutableList

/**
 * The player's chat: the chat box with the show's messages (used by the player
 * screen's ChatOverlay; ChatComposeContent.kt holds another generation's chat overlay, see README),
 * with the greeting suggestions, the button to the show's products and, for a live show, the chat input
 * and the reaction button (its event carries the seasonal-content flag, which picks the reaction sent).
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
    isSeasonalContentInStreamsEnabled: Boolean = false,
) {
    Column(modifier = modifier) {
        ChatBox(
            chatBoxUiState = uiState,
            isLoading = uiState is ChatBoxUiState.Loading,
            onClearChatInputDisplayedUiState = { onUiEvent(StreamShowPlayerUiEvent.ClearChatInput) },
            exposedEvent = { onUiEvent(StreamShowPlayerUiEvent.ChatBoxEvent(it)) },
            modifier = Modifier.weight(1f),
        )
        // Someone joined the chat or followed the creator (the chat state's activation line), under the messages.
        (uiState as? ChatBoxUiState.Chatting)?.activationLineUiModel?.let { ActivationLine(it, Modifier.padding(top = 6.dp)) }
        // The view model's greeting suggestions: a greeting's tap sends it; any tap closes the bar.
        val greetingOptions = remember { mutableStateOf<ImmutableList<GreetingOption>?>(null) }
        LaunchedEffect(chatSuggestionsUiState) { ChatSuggestionsBarEffect(chatSuggestionsUiState, greetingOptions)() }
        greetingOptions.value?.let { options ->
            GreetingOptions(options, { option ->
                greetingOptions.value = null
                onUiEvent(StreamShowPlayerUiEvent.ChatSuggestionClicked(option))
            })
        }
        // Live shows: "write" opens the chat input, whose message goes to the show's chat.
        if (isLive && uiState is ChatBoxUiState.ChatInputDisplayed) {
            ChatInput(
                exposedEvent = { event ->
                    (event as? ChatExposedEvent.Send.SendMessage)?.let { onUiEvent(StreamShowPlayerUiEvent.SendChatMessage(it)) }
                },
                modifier = Modifier,
                placeholderRes = R.string.player_chat_input_placeholder,
            )
        } else if (isLive && uiState is ChatBoxUiState.Chatting) {
            Row {
                TextButton(onClick = { onUiEvent(StreamShowPlayerUiEvent.ShowChatInputClicked) }) {
                    Text(text = stringResource(R.string.player_chat_write_button), color = Color.White)
                }
                // The click action (app.ui.compose6) sends ReactionButtonClicked with the flag.
                val onReactionClick = ReactionButtonClickAction(onUiEvent, isSeasonalContentInStreamsEnabled)
                IconButton(onClick = { onReactionClick.invoke() }) {
                    Icon(Icons.Filled.Favorite, contentDescription = stringResource(R.string.player_reaction_button), tint = Color.White)
                }
            }
        }
        // The show's products: opens the product drawer.
        if (productCount > 0) {
            TextButton(onClick = { onUiEvent(StreamShowPlayerUiEvent.ProductDrawerButtonClicked) }) {
                Text(text = stringResource(R.string.player_products_button, productCount), color = Color.White)
            }
        }
    }
}
