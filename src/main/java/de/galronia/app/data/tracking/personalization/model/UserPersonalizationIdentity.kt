/*
 * Pairs a user's email address and customer ID as an immutable value compared by content.
 */
package de.galronia.app.data.tracking.personalization.model

data class UserPersonalizationIdentity(
        val emailAddress: String,
        val customerId: String
)
