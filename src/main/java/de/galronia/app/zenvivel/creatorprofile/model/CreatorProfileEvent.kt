/*
 * Enumerates the actions and visibility changes the creator profile screen reports. Each is a
 * subtype of one sealed class, so a handler can match them exhaustively with `when`. Parameterless
 * events are data objects, and events with payloads are data classes.
 */
package de.galronia.app.zenvivel.creatorprofile.model

import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

sealed class CreatorProfileEvent {
    data object ReloadCreatorProfile: CreatorProfileEvent()
    data class Follow(val followUiState: FollowUiState): CreatorProfileEvent()
    data object NotificationsCancelClicked: CreatorProfileEvent()
    data object NotificationsContinueClicked: CreatorProfileEvent()
    data object BackArrowClicked: CreatorProfileEvent()
    data object ReloadCreatorProfileStreamShowList: CreatorProfileEvent()
    /**
     * index is the product's position in the displayed list. The tracking key may be absent.
     */
    data class OnProductClicked(val sku: Long, val productTrackingKey: String?, val index: Int): CreatorProfileEvent()
    /**
     * Pairs the tracked product items and their range with the full item count.
     */
    data class OnProductListView(val productItemUiModelTrackingItemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>, val totalItemCount: Int): CreatorProfileEvent()
    data class ShowClicked(val show: FeedShowUiModel): CreatorProfileEvent()
    /**
     * Holds the indices of the recent shows currently visible, for example 0..3.
     */
    data class VisibleRecentShowsChanged(val visibleRecentShowsIndices: IntRange): CreatorProfileEvent()
    data class VisibleRecordedShowsChanged(val visibleRecordedShowsIndices: IntRange): CreatorProfileEvent()
    /**
     * Only a Complete profile state can be shared.
     */
    data class ShareCreator(val creatorProfile: CreatorProfileUiState.Complete): CreatorProfileEvent()
}
