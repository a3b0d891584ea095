/*
 * Sealed set of chat box states: Loading and Disconnected carry no data, while Error, Chatting and
 * ChatInputDisplayed carry the message list, an optional reaction model and a send flag that
 * canSendMessage returns.
 */
package com.ixbefen.chat.corelib.ui.box.model

import kotlinx.collections.immutable.ImmutableList
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineUiModel

sealed class ChatBoxUiState {

  /**
   * Defaults to false, so Loading and Disconnected never allow sending.
   */
  open fun canSendMessage(): Boolean = false

  data object Loading : ChatBoxUiState()

  data object Disconnected : ChatBoxUiState()

  data class Error(
    val chatMessages: ImmutableList<ChatMessageUiModel>,
    val chatReactionUiModel: ChatReactionUiModel?,
    val error: com.ixbefen.chat.corelib.domain.common.error.Error,
    val isSendMessageCapable: Boolean,
  ) : ChatBoxUiState() {
    override fun canSendMessage(): Boolean = isSendMessageCapable
  }

  data class Chatting(
    val chatMessages: ImmutableList<ChatMessageUiModel>,
    val activationLineUiModel: ActivationLineUiModel?,
    val chatReactionUiModel: ChatReactionUiModel?,
    val isSendMessageCapable: Boolean,
  ) : ChatBoxUiState() {
    override fun canSendMessage(): Boolean = isSendMessageCapable
  }

  /**
   * Holds the same fields as Chatting; only the type tells the two apart.
   */
  data class ChatInputDisplayed(
    val chatMessages: ImmutableList<ChatMessageUiModel>,
    val activationLineUiModel: ActivationLineUiModel?,
    val chatReactionUiModel: ChatReactionUiModel?,
    val isSendMessageCapable: Boolean,
  ) : ChatBoxUiState() {
    override fun canSendMessage(): Boolean = isSendMessageCapable
  }
}
