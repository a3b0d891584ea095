package de.galronia.app.zenvivel.player.chat.model

import e1.b_2
import va.a_2

/**
 * Equality compares all three fields, not just messageId.
 */
data class FollowSuggestionModel(
    val messageId: a_2,
    val streamerName: String,
    val messageLabel: b_2
)
