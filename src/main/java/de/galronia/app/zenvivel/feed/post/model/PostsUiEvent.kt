/*
 * Defines every event the posts screen can report as one sealed hierarchy, so a handler's when can
 * cover all cases without an else branch. Most events are data objects with no payload; events
 * about a single post carry its id, and product and follow events add creator or tracking data.
 */
package de.galronia.app.zenvivel.feed.post.model

sealed class PostsUiEvent {

    data class PlayerError(val id: String, val error: Exception) : PostsUiEvent()

    data object BottomOfTheListReached : PostsUiEvent()

    /**
     * Groups the two bottom sheet buttons, so a handler can match the sheet as a whole or each
     * button on its own.
     */
    sealed class NotificationPermissionBottomSheet : PostsUiEvent() {

        data object OnCancelClicked : NotificationPermissionBottomSheet()

        data object OnContinueClicked : NotificationPermissionBottomSheet()
    }

    data object OnRetryClicked : PostsUiEvent()

    data object OnBackToStreamsClicked : PostsUiEvent()

    data object OnRetryLastPageClicked : PostsUiEvent()

    data class OnLikeClicked(
        val postId: String,
        val isLiked: Boolean,
    ) : PostsUiEvent()

    data class OnPostShareClicked(
        val postId: String,
        val creatorName: String,
    ) : PostsUiEvent()

    data class OnProductClicked(
        val sku: Long,
        val postId: String,
        val creatorId: String,
        val productTrackingKey: String?,
        val postAndCreatorTrackingInfoKey: String,
    ) : PostsUiEvent()

    data object OnScrolledToTop : PostsUiEvent()

    data object OnNavigateBack : PostsUiEvent()

    /**
     * As a data class, equality compares productKeys by content, so two events with equal key
     * lists are equal.
     */
    data class OnProductsVisibilityChanged(
        val postId: String,
        val postAndCreatorTrackingInfo: String,
        val productKeys: ArrayList<String>,
    ) : PostsUiEvent()

    data class OnPostLikesRetryClicked(
        val postId: String,
    ) : PostsUiEvent()

    data class CreatorProfileClicked(
        val creatorId: String,
        val postId: String
    ) : PostsUiEvent()

    data class FollowButtonClicked(val postInfo: PostInfo) : PostsUiEvent()
}
