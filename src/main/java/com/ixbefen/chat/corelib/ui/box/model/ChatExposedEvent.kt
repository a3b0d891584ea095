/*
 * Sealed hierarchy of events the chat UI raises outward, grouped by nested sealed classes into
 * chat box interactions, visibility changes and sending, so a handler can match one group or a
 * single event.
 */
package com.ixbefen.chat.corelib.ui.box.model

import values.ChatString

sealed class ChatExposedEvent {

  sealed class ChatBox : ChatExposedEvent() {

    data class UsernameClicked(
      val userId: ChatString,
    ) : ChatBox()

    /**
     * Wraps the whole error state, so the receiver also gets the messages and send flag.
     */
    data class Error(val errorChatBoxUiState: ChatBoxUiState.Error) : ChatBox()

    data object OnInputClicked : ChatBox()

    data object Scrolled : ChatBox()

    data object HideLoading : ChatBox()

    data object Loading : ChatBox()

    data class KeyboardVisibilityChange(val isVisible: Boolean) : ChatBox()

    sealed class Voucher : ChatBox() {
      data object DetailsClicked : Voucher()

      data object MessageClicked : Voucher()

      data class MessageViewed(
        val code: String,
      ) : Voucher()

      data class CopyCodeClicked(
        val code: String,
      ) : Voucher()
    }
  }

  sealed class Visibility : ChatExposedEvent() {
    data class SetVisible(val isVisible: Boolean) : Visibility()
  }

  sealed class Send : ChatExposedEvent() {

    data class SendMessage(
      val message: ChatString,
    ) : Send()

    /**
     * Carries only whether the input is too long, not the length itself.
     */
    data class ChatInputMessageLengthChanged(
      val tooLong: Boolean,
    ) : Send()
  }
}
