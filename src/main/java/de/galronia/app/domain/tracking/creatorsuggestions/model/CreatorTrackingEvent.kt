/*
 * Models two creator-list events, an impression of the listed creators and a click on one creator,
 * and each builds its own tracking parameters from its fields.
 */
package de.galronia.app.domain.tracking.creatorsuggestions.model

sealed class CreatorTrackingEvent {
    abstract val trackingParameters: CreatorEventTrackingParameters

    data class CreatorListViewEvent(
        val creatorTrackingInfoList: List<CreatorTrackingInfo>,
        val itemsCount: Int
    ) : CreatorTrackingEvent() {
        /**
         * Built once when the object is constructed and left out of equals; copy builds a new
         * object and so rebuilds it. Example: three creators shown with itemsCount 10 give
         * isImpression true.
         */
        override val trackingParameters = CreatorEventTrackingParameters(
            creatorSuggestionsTrackingInfo = CreatorSuggestionsTrackingInfo(
                itemsCount = itemsCount,
                creatorsInfo = creatorTrackingInfoList,
                isImpression = true
            )
        )
    }

    data class CreatorListClickEvent(
        val creatorTrackingInfo: CreatorTrackingInfo,
        val itemsCount: Int,
    ) : CreatorTrackingEvent() {
        /**
         * Wraps the clicked creator in a one-element list, so both events share the same list
         * shape.
         */
        override val trackingParameters = CreatorEventTrackingParameters(
            creatorSuggestionsTrackingInfo = CreatorSuggestionsTrackingInfo(
                itemsCount = itemsCount,
                creatorsInfo = listOf(creatorTrackingInfo),
                isImpression = false
            )
        )
    }

    companion object;
}
