/*
 * Bundles a profile's display name, optional email and styled account-number label for display.
 */
package de.galronia.app.account.model

import androidx.compose.ui.text.AnnotatedString

import de.galronia.app.domain.common.model.Email

data class ProfileUiModel(
    val displayName: String,
    val email: Email?,
    val accountNumberLabel: AnnotatedString,
)
