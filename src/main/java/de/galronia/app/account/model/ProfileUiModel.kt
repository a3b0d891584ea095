package de.galronia.app.account.model

import text.AnnotatedText

import chat.ChatReactionValidator

import de.galronia.app.domain.common.model.Email

/**
 * email may be null, so display code must handle its absence.
 */
data class ProfileUiModel(
    val displayName: ChatReactionValidator,
    val email: Email?,
    val accountNumberLabel: AnnotatedText,
)
