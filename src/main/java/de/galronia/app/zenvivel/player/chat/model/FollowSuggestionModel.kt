/*
 * Holds one follow suggestion: a messageId, the streamer name and a styled AnnotatedString label.
 */
package de.galronia.app.zenvivel.player.chat.model

import androidx.compose.ui.text.AnnotatedString
import validation.ChatReactionValidator

data class FollowSuggestionModel(
    val messageId: ChatReactionValidator,
    val streamerName: String,
    val messageLabel: AnnotatedString
)
