/*
 * Describes a redirect by its value and type, optionally with parameters to apply.
 */
package de.galronia.search.search.domain.model

data class SearchRedirect(
    val value: String,
    val type: String,
    val appliedParams: SearchAppliedParams?,
)
