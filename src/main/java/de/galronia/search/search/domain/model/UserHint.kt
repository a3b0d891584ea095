/*
 * Holds the headline and subheadline text of a user hint.
 */
package de.galronia.search.search.domain.model

data class UserHint(
    val headline: String,
    val subHeadline: String,
)
