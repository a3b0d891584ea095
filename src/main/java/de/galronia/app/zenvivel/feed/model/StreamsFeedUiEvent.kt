/*
 * Defines every UI event the streams feed can raise as a closed sealed hierarchy in four groups:
 * clicks, navigation requests, player lifecycle notices, and visible-item changes. Because each
 * group is itself sealed, a handler can branch with an exhaustive `when` on the top type or on a
 * single group. Events either carry the model, id or range they concern or are payload-free
 * objects.
 */
package de.galronia.app.zenvivel.feed.model

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import app.tracking9.TrackingItemSetAndRange

sealed class StreamsFeedUiEvent {
    sealed class ClickEvent : StreamsFeedUiEvent() {
        data class ShowClicked(
            val feedShowUiModel: FeedShowUiModel
        ) : ClickEvent()
        data class ShowItemCreatorAvatarClicked(
            val feedShowUiModel: FeedShowUiModel,
        ) : ClickEvent()
        /**
         * Unlike the other show clicks, this one also carries the item's position in its list.
         */
        data class UpcomingShowClicked(
            val feedShowUiModel: FeedShowUiModel,
            val itemIndex: Int
        ) : ClickEvent()

        data class CreatorClicked(
            val creatorSliderUiModel: CreatorSliderUiModel,
        ) : ClickEvent()

        data class FollowButtonClicked(
            val feedShowUiModel: FeedShowUiModel,
        ) : ClickEvent()

        /**
         * The product is identified only by its numeric SKU, not by a UI model.
         */
        data class ProductClicked(
            val sku: Long,
        ) : ClickEvent()

        /**
         * Payload-free events are data objects, so every occurrence of one compares equal to any
         * other.
         */
        data object RetryClicked : ClickEvent()
        data object NotificationContinueClicked : ClickEvent()
        data object NotificationCancelClicked : ClickEvent()
    }

    sealed class NavigationEvent : StreamsFeedUiEvent() {

        data class NavigateToProfile(
            val streamerId: String,
        ) : NavigationEvent()

        data object NavigateToShop : NavigationEvent()
        data object NavigateToLiveTv : NavigationEvent()
    }

    sealed class PlayerEvent : StreamsFeedUiEvent() {
        data class PlaybackDisposed(
            val playbackUrL: String,
        ) : PlayerEvent()
    }

    sealed class VisibleItemsEvent : StreamsFeedUiEvent() {
        /**
         * IntRange is inclusive at both ends, so 2..5 covers the four positions 2, 3, 4 and 5.
         */
        data class LiveFeedVisibleItemsChanged(
            val visibleItemsRange: IntRange,
        ) : VisibleItemsEvent()

        data class RecordedFeedVisibleItemsChanged(
            val visibleItemsRange: IntRange,
        ) : VisibleItemsEvent()

        /**
         * Instead of a bare range, the upcoming feed reports a tracking set typed to upcoming
         * previews.
         */
        data class UpcomingFeedVisibleItemsChanged(
            val trackingItemSetAndRange: TrackingItemSetAndRange<FeedShowUiModel.Upcoming.Preview>,
        ) : VisibleItemsEvent()

        data class ProductListVisibleItemsChanged(
            val visibleItemsRange: IntRange,
        ) : VisibleItemsEvent()

        data class CreatorListVisibleItemsChanged(
            val visibleItemsRange: IntRange
        ) : VisibleItemsEvent()
    }
}
