/*
 * Creator-suggestions module payload; moduleName defaults to a fixed label.
 */
package de.galronia.app.domain.tracking.creatorsuggestions.model

data class CreatorSuggestionsTrackingInfo(
    val creatorsInfo: List<CreatorTrackingInfo>,
    val itemsCount: Int,
    val isImpression: Boolean,
    val moduleName: String = "Beliebte Creator"
)
