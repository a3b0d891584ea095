/*
 * Tracks a click on a creator slider item as a creator-list click event, carrying the creator's
 * mapped tracking info and the creator count of the first feed.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import creatorsuggestions.CreatorSuggestionsProvider

internal suspend fun StreamsFeedViewModel.onCreatorItemClicked(creatorItem: CreatorSliderUiModel) {
    // Any exception from lookup, mapping or tracking is caught and discarded, so the caller never
    // sees a failure.
    runCatching {
        val creator = Creator(creatorItem.id, creatorItem.name, creatorItem.profileImageUrl, null)
        // The looked-up index is shifted by one, so a returned index of 0 is reported as 1.
        val creatorIndex = StreamsFeedViewModel.getCreatorIndex(streamsFeedSharedFlow, creator) + 1
        val input = CreatorSuggestionsProvider.Params(creator, creatorIndex)
        val trackingInfo = creatorToCreatorTrackingInfoMapper.map(input)
        val creatorsCount = StreamsFeedViewModel.getFirstFeedCreatorCount(this, streamsFeedSharedFlow)
        creatorTrackingUseCase.execute(CreatorTrackingEvent.CreatorListClickEvent(
                creatorTrackingInfo = trackingInfo, itemsCount = creatorsCount
            )
        )
    }
}
