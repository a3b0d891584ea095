/*
 * Wraps creator-suggestion tracking info as an event's parameters.
 */
package de.galronia.app.domain.tracking.creatorsuggestions.model

data class CreatorEventTrackingParameters(
    val creatorSuggestionsTrackingInfo: CreatorSuggestionsTrackingInfo
)
