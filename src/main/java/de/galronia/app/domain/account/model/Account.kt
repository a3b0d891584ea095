/*
 * Holds an account's profile: email, salutation, first and last name, and the newsletter opt-in
 * flag.
 */
package de.galronia.app.domain.account.model

import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.common.model.Salutation

data class Account(
    val email: Email,
    val salutation: Salutation,
    val firstName: String,
    val lastName: String,
    val isNewsletterOptIn: Boolean
)
