/*
 * Renders the chat message area and reports its state and keyboard visibility to the host through
 * exposedEvent. ChatBox picks its content from ChatBoxUiState, draws itself at zero alpha while
 * isLoading is set, and hides the keyboard and clears the chat input when tapped. ChatBox
 * remembers two keyboard states and passes them to ObserveKeyboardState and
 * updateKeyboardDependencies. Those functions rewrite the states during composition and launch
 * effects that send KeyboardVisibilityChange and clear the chat input when an opened keyboard
 * closes. Events in the when branches are sent from composition, so each recomposition of a branch
 * sends its event again.
 */
package com.ixbefen.chat.corelib.ui.box.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.ixbefen.chat.corelib.ui.box.composable.message.Messages
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.util.keyboard.KeyboardState
import keyboard.keyboardAsState

@Composable
internal fun ChatBox(
    chatBoxUiState: ChatBoxUiState,
    isLoading: Boolean,
    onClearChatInputDisplayedUiState: () -> Unit,
    exposedEvent: (ChatExposedEvent.ChatBox) -> Unit,
    modifier: Modifier,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    showLoadingIndicator: Boolean = true,
) {
    val keyboardState by keyboardAsState()
    // True only while the keyboard is open and the chat input is shown. updateKeyboardDependencies
    // writes it, and the next composition reads it to detect that keyboard closing.
    val isKeyboardOpened = remember { mutableStateOf(false) }
    // Starts as Closed and is set to Opened by the keyboard-open effect, so a later close effect
    // can tell that the keyboard was open before.
    val previousKeyboardState = remember { mutableStateOf(KeyboardState.Closed) }

    // Hidden while loading: alpha 0 hides the drawing, but the box still takes taps through its
    // clickable modifier. Otherwise opaque. ObserveKeyboardState is composed only when not loading,
    // so its effects are disposed once loading starts.
    val alpha = if (isLoading) {
        0f
    } else {
        ObserveKeyboardState(
            isKeyboardOpened = isKeyboardOpened,
            keyboardState = keyboardState,
            chatBoxUiState = chatBoxUiState,
            previousKeyboardState = previousKeyboardState,
            onClearChatInputDisplayedUiState = onClearChatInputDisplayedUiState,
            exposedEvent = exposedEvent,
        )
        1f
    }

    // One list state is shared by the Chatting, Error and ChatInputDisplayed branches, so the
    // scroll position carries over when the state switches between them.
    val lazyListState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val boxModifier = modifier
        .alpha(alpha)
        .background(
            color = Color.Transparent,
            shape = RectangleShape,
        )

    // Tapping the chat area hides the keyboard and closes the chat input
    val sliderModifierState = boxModifier.clickable(
        interactionSource = remember { interactionSource },
        indication = null,
        onClick = {
            keyboardController?.hide()
            onClearChatInputDisplayedUiState.invoke()
        },
    )

    Box(
        modifier = sliderModifierState,
    ) {
        when (chatBoxUiState) {
            is ChatBoxUiState.Chatting -> {
                Messages(
                    chatMessages = chatBoxUiState.chatMessages,
                    exposedEvent = exposedEvent,
                    lazyListState = lazyListState,
                )

                // Sent on every composition of this branch, not just once when the state changes.
                exposedEvent(
                    ChatExposedEvent.ChatBox.HideLoading,
                )
            }

            // Shows nothing and sends no event.
            ChatBoxUiState.Disconnected -> {}
            ChatBoxUiState.Loading -> {
                // The spinner is optional, but the Loading event below is sent either way. This
                // state is separate from isLoading, which only controls alpha.
                if (showLoadingIndicator) showLoadingIndicator()

                exposedEvent(
                    ChatExposedEvent.ChatBox.Loading,
                )
            }

            is ChatBoxUiState.Error -> {
                Messages(
                    chatMessages = chatBoxUiState.chatMessages,
                    exposedEvent = exposedEvent,
                    lazyListState = lazyListState,
                )

                exposedEvent(
                    ChatExposedEvent.ChatBox.Error(
                        errorChatBoxUiState = chatBoxUiState,
                    ),
                )
            }

            is ChatBoxUiState.ChatInputDisplayed -> {
                Messages(
                    chatMessages = chatBoxUiState.chatMessages,
                    exposedEvent = exposedEvent,
                    lazyListState = lazyListState,
                )

                exposedEvent(
                    ChatExposedEvent.ChatBox.HideLoading,
                )

                // Reads the flag as last written. When not loading, ObserveKeyboardState has
                // already updated it in this composition.
                if (isKeyboardOpened.value && keyboardState == KeyboardState.Closed) {
                    onClearChatInputDisplayedUiState.invoke()
                }
            }
        }
    }

    // Runs on every composition, including while isLoading is set. It keeps keyboard events
    // flowing while the box is hidden. When not loading, it runs a second time after the call
    // inside ObserveKeyboardState, and both calls write the same shared states.
    updateKeyboardDependencies(
        isKeyboardOpened = isKeyboardOpened,
        keyboardState = keyboardState,
        isChatInputDisplayed = chatBoxUiState is ChatBoxUiState.ChatInputDisplayed,
        previousKeyboardState = previousKeyboardState,
        onClearChatInputDisplayedUiState = onClearChatInputDisplayedUiState,
        exposedEvent = exposedEvent,
    )
}

@Composable
internal fun showLoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
) {
    // Hides the keyboard on each composition while the spinner is shown.
    LocalSoftwareKeyboardController.current?.hide()

    // Filling the whole size and then wrapping to the content centres the indicator in the
    // available area.
    CircularProgressIndicator(
        modifier = modifier
            .fillMaxSize()
            .wrapContentSize(),
        color = color,
    )
}

@Composable
internal fun ObserveKeyboardState(
    isKeyboardOpened: MutableState<Boolean>,
    keyboardState: KeyboardState,
    chatBoxUiState: ChatBoxUiState,
    previousKeyboardState: MutableState<KeyboardState>,
    onClearChatInputDisplayedUiState: () -> Unit,
    exposedEvent: (ChatExposedEvent.ChatBox) -> Unit,
) {
    // Reads the flag left by the previous composition before the update below overwrites it.
    // Example: if the last pass had Opened with ChatInputDisplayed (flag true) and this pass has
    // Closed, the chat input is cleared.
    if (isKeyboardOpened.value && keyboardState == KeyboardState.Closed) {
        onClearChatInputDisplayedUiState.invoke()
    }

    updateKeyboardDependencies(
        isKeyboardOpened = isKeyboardOpened,
        keyboardState = keyboardState,
        isChatInputDisplayed = chatBoxUiState is ChatBoxUiState.ChatInputDisplayed,
        previousKeyboardState = previousKeyboardState,
        onClearChatInputDisplayedUiState = onClearChatInputDisplayedUiState,
        exposedEvent = exposedEvent,
    )
}

@Composable
internal fun updateKeyboardDependencies(
    isKeyboardOpened: MutableState<Boolean>,
    keyboardState: KeyboardState,
    isChatInputDisplayed: Boolean,
    previousKeyboardState: MutableState<KeyboardState>,
    onClearChatInputDisplayedUiState: () -> Unit,
    exposedEvent: (ChatExposedEvent.ChatBox) -> Unit,
) {
    // Example: Opened while Chatting gives false, so closing the keyboard in that state does not
    // trigger the clear in ObserveKeyboardState.
    isKeyboardOpened.value = keyboardState == KeyboardState.Opened && isChatInputDisplayed

    // Each branch is its own composition position. Its LaunchedEffect(Unit) starts when
    // keyboardState enters that branch and is cancelled when it leaves, and it does not rerun on
    // recompositions within the same state.
    when (keyboardState) {
        KeyboardState.Opened -> {
            LaunchedEffect(Unit) {
                // Records Opened so that the close effect can tell the keyboard had been open.
                previousKeyboardState.value = keyboardState
                exposedEvent(ChatExposedEvent.ChatBox.KeyboardVisibilityChange(true))
            }
        }

        KeyboardState.Closed -> {
            LaunchedEffect(Unit) {
                // Closing a keyboard that was opened before clears the chat input
                if (previousKeyboardState.value == KeyboardState.Opened) {
                    onClearChatInputDisplayedUiState.invoke()
                } else {
                    previousKeyboardState.value = keyboardState
                }
                // Sent after either branch, so the host hears about every entry into Closed,
                // including the initial composition.
                exposedEvent(ChatExposedEvent.ChatBox.KeyboardVisibilityChange(false))
            }
        }
    }
}
