/*
 * Holds what one activation line in the chat box shows: the sender, their follower and guest
 * flags, the styled message, its time, and its type.
 */
package com.ixbefen.chat.corelib.ui.box.composable.activation.model

import androidx.compose.ui.text.AnnotatedString
import kotlinx.datetime.Instant
import validation.ChatReactionValidator

data class ActivationLineUiModel(
    val username: ChatReactionValidator,
    val userId: ChatReactionValidator,
    val isStreamerFollower: Boolean,
    val message: AnnotatedString,
    val id: ChatReactionValidator,
    val timestamp: Instant,
    val type: ActivationLineType,
    val isGuest: Boolean
)
