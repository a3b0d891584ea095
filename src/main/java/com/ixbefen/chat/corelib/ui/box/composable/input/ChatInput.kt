/*
 * Renders the chat message input as a single-line text field that keeps its draft locally and
 * passes everything outward through exposedEvent. ChatInput resolves the length limit and the
 * keyboard controller, then places InputTextField inside the input theme. InputTextField owns the
 * draft, reports taps and over-limit changes, and sends from either the trailing button or the
 * keyboard's Send action. InputIcon tints the send icon using the same check. A message goes out
 * only when it is non-blank and within the limit; the draft is then cleared and the keyboard
 * hidden.
 */
package com.ixbefen.chat.corelib.ui.box.composable.input

import de.galronia.app.R
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.util.keyboard.KeyboardState
import keyboard.keyboardAsState
import theme.ChatColors
import theme.InputTheme

@Composable
fun ChatInput(
    exposedEvent: (ChatExposedEvent) -> Unit,
    modifier: Modifier,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = Color.White,
        backgroundColor = ChatColors.InputBackground,
        cursorColor = Color.White,
        focusedIndicatorColor = Color.White,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = ChatColors.InputPlaceholder
    ),
    placeholderRes: Int,
    maxLengthRes: Int = R.integer.player_chat_message_max_length,
) {
    // Remembered so the same requester survives recomposition; it is only attached to the field's
    // modifier here.
    val focusRequester = remember { FocusRequester() }

    // The maximum message length comes from an integer resource.
    val maxLength = LocalResources.current.getInteger(maxLengthRes)
    // May be null, so every later hide() call is null-safe and then does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current

    InputTheme {
        Box(modifier = modifier) {
            InputTextField(
                focusRequester = focusRequester,
                maxLength = maxLength,
                placeholderRes = placeholderRes,
                colors = colors,
                keyboardController = keyboardController,
                exposedEvent = exposedEvent
            )
        }
    }
}

@Composable
internal fun InputTextField(
    focusRequester: FocusRequester,
    maxLength: Int,
    placeholderRes: Int,
    colors: TextFieldColors,
    keyboardController: SoftwareKeyboardController?,
    exposedEvent: (ChatExposedEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Saveable, so the draft survives configuration changes; it is reset to empty after each
    // successful send.
    var text by rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val keyboardState by keyboardAsState()

    // Drops the focus once the soft keyboard has been closed.
    if (keyboardState == KeyboardState.Closed) {
        // Keyed on keyboardState, so the effect starts again each time the state turns Closed;
        // force = true clears focus even if the focused node would refuse.
        LaunchedEffect(keyboardState) {
            focusManager.clearFocus(true)
        }
    }

    // The collector starts once per source and runs for the composition's lifetime; only Release
    // counts, so a press that ends in Cancel, such as a drag off the field, sends nothing.
    val interactionSource = remember { MutableInteractionSource() }.also { source ->
        // Reports taps on the input field.
        LaunchedEffect(source) {
            source.interactions.collect {
                if (it is PressInteraction.Release)
                    exposedEvent(ChatExposedEvent.ChatBox.OnInputClicked)
            }
        }
    }

    // Typing is never cut off at maxLength; instead each change reports whether the draft is over
    // it, e.g. with a limit of 200, 201 characters sends true and deleting back to 200 sends
    // false.
    TextField(
        value = text,
        onValueChange = { value ->
            text = value
            exposedEvent(ChatExposedEvent.Send.ChatInputMessageLengthChanged(value.length > maxLength))
        },
        modifier = modifier.focusRequester(focusRequester).fillMaxWidth(),
        placeholder = {
            Text(text = stringResource(placeholderRes))
        },
        trailingIcon = {
            IconButton(
                onClick = {
                    if (text.isNotBlank() && text.length <= maxLength) {
                        // The event is built before the draft is cleared, so it carries the
                        // current text; this guard must match the ones in onSend and InputIcon.
                        exposedEvent(ChatExposedEvent.Send.SendMessage(text))
                        text = ""
                        keyboardController?.hide()
                        // The button path also drops focus, which the Send action path does not do
                        // directly.
                        focusManager.clearFocus()
                    }
                }
            ) {
                InputIcon(maxLength = maxLength, text = text)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii, imeAction = ImeAction.Send),
        keyboardActions = KeyboardActions(
            onSend = {
                if (text.isNotBlank() && text.length <= maxLength) {
                    // The Send action applies the same blank and length guard as the button, so
                    // Enter on an over-limit draft does nothing.
                    exposedEvent(ChatExposedEvent.Send.SendMessage(text))
                    text = ""
                    keyboardController?.hide()
                }
            }
        ),
        singleLine = true,
        interactionSource = interactionSource,
        colors = colors
    )
}

/**
 * Tints white only for a sendable draft, e.g. with maxLength 3, "   " (blank) and "heyy" (too
 * long) get the placeholder color while "hey" gets white; no content description is given.
 */
@Composable
internal fun InputIcon(
    maxLength: Int,
    modifier: Modifier = Modifier,
    text: String
) {
    // The icon is highlighted only while the text can be sent.
    val canSend = text.isNotBlank() && text.length <= maxLength

    Icon(
        painter = painterResource(R.drawable.ic_chat_send),
        contentDescription = null,
        modifier = modifier,
        tint = if (canSend) Color.White else ChatColors.InputPlaceholder
    )
}
