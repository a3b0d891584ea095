/*
 * Tracks a creator avatar click on a show item as a show-list event for that single item.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

internal suspend fun StreamsFeedViewModel.onShowItemCreatorAvatarClicked(feedShow: FeedShowUiModel) {
        // Nothing is tracked when no tracking parameters exist for the show; otherwise module
        // name, item id and position are destructured in that order.
        getTrackingParameters(feedShow)?.let { (moduleName, itemId, position) ->
            trackEvent(
                listOf(itemId),
                StreamingTrackingEventType.ShowList.CreatorAvatarClick(
                    position = position, moduleName = moduleName
                )
            )
        }

    }
