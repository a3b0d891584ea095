/*
 * Holds three non-null strings: the user's query, a text and its highlighted form.
 */
package de.galronia.search.search.domain.model

data class AutoCorrect(
    val userQuery: String,
    val text: String,
    val highlighted: String
)
