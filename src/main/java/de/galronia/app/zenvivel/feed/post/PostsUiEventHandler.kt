/*
 * Sends each PostsUiEvent to the fragment's PostsViewModel, to the fragment itself or to its
 * navigation controller. Paging and loading changes are written straight into the view model's
 * mutable flows. Tracking and other work runs in viewModelScope, mostly on Dispatchers.IO. The
 * notification sheet actions run in the supplied scope with the SheetState. Like and follow clicks
 * act only when user information is Loaded and otherwise emit an authorization request effect. A
 * share click stores the post id in PostShareBroadcastReceiver.appName, and
 * PostShareComponentListener reads it from there once a share target is chosen.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package de.galronia.app.zenvivel.feed.post

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import app.di6.ProductDetailAction
import app.navigation.navigateWithDirections

class PostsUiEventHandler(
    private val sheetState: SheetState,
    private val fragment: PostsFragment,
    private val scope: CoroutineScope,
) : (PostsUiEvent) -> Unit {
    /**
     * Every branch returns right away: work that suspends is launched, and navigation happens on
     * the calling thread.
     */
    override fun invoke(event: PostsUiEvent) {
        when (event) {
            is PostsUiEvent.BottomOfTheListReached -> with(fragment.postsViewModel) {
                val currentUiState = postsUiState.value
                // A null result leaves both flows untouched. Otherwise the state is switched first
                // and the page counter then moves up by one, for example from 2 to 3, so repeated
                // bottom-reached events page only as far as toLoadingMoreOrNull allows.
                toLoadingMoreOrNull(currentUiState)?.let { newState ->
                    mutablePostsUiState.update { newState }
                    mutableCurrentPage.update { it + 1 }
                }
            }
            is PostsUiEvent.FollowButtonClicked -> with(fragment.postsViewModel) {
                val postInfo = event.postInfo
                // The follow carries the post id as well as the creator, so the authorization
                // request below can refer to the same post.
                val follow = Follow(postInfo.creatorId, postInfo.creatorName, postInfo.postId)
                val followUiState = postInfo.followUiState
                // OnCreatorFollowToggledCoroutine is launched only for a click on an Unfollowed
                // creator, and it runs whether or not the user is loaded. An unfollow click skips
                // it.
                if (followUiState == FollowUiState.Unfollowed) {
                    viewModelScope.launch(Dispatchers.IO) {
                        with(fragment.postsViewModel) {
                            OnCreatorFollowToggledCoroutine(this, postInfo.postId).invoke(this@launch)
                        }
                    }
                }
                when (userInformationState.value) {
                    // The view model takes the state to show: the click's other one.
                    is UserInformation.Loaded -> toggleFollowState(
                        followInfo = follow,
                        followUiState = if (followUiState == FollowUiState.Following) FollowUiState.Unfollowed else FollowUiState.Following,
                    )
                    else -> viewModelScope.launch {
                        // Without loaded user information the follow state is left unchanged, and
                        // the follow rides along in the PostFollow effect.
                        EmitAuthorizationRequestAction(
                            this@with,
                            PostEffect.OnAuthorizationRequest.Event.PostFollow(followInfo = follow),
                        )(this)
                    }
                }
            }
            is PostsUiEvent.NotificationPermissionBottomSheet.OnContinueClicked -> scope.launch {
                // This uses the handler's own scope instead of viewModelScope because the
                // fragment's handlers receive the SheetState.
                with(fragment) {
                    onNotificationContinueClicked(sheetState)
                }
            }

            is PostsUiEvent.NotificationPermissionBottomSheet.OnCancelClicked -> scope.launch {
                with(fragment) {
                    onNotificationCancelClicked(sheetState)
                }
            }
            is PostsUiEvent.CreatorProfileClicked -> with(fragment.postsViewModel) {
                val postId = event.postId
                val creatorId = event.creatorId

                // The coroutine is only started here. Navigation to the creator profile does not
                // wait for it, and it is skipped when the activity is not a MainActivity.
                viewModelScope.launch(Dispatchers.IO) {
                    OnCreatorProfileClickedCoroutine(this@with, postId = postId).invoke(this)
                }
                (fragment.activity as? MainActivity)?.navigateToCreatorProfile(creatorId)
            }
            PostsUiEvent.OnNavigateBack -> {
                fragment.findNavController().navigateUp()
            }
            is PostsUiEvent.OnProductClicked -> {
                val sku = event.sku
                val postId = event.postId
                val creatorId = event.creatorId
                val productTrackingKey = event.productTrackingKey
                val postAndCreatorTrackingInfoKey = event.postAndCreatorTrackingInfoKey

                // The click coroutine runs only when a tracking key is present. Navigation to the
                // product detail happens either way.
                productTrackingKey?.let {
                    with(fragment.postsViewModel) {
                        viewModelScope.launch(Dispatchers.IO) {
                            ProductClickCoroutine(this@with, it, postAndCreatorTrackingInfoKey).invoke(this)
                        }
                    }
                }

                // Any Throwable from navigation is logged and swallowed, so a failed navigation
                // leaves the screen as it is.
                try {
                    fragment.findNavController().navigateWithDirections(
                        ProductDetailAction(
                            productDetailNavArgs = ProductDetailNavArgs.Post(
                                sku = sku,
                                postId = postId,
                                creatorId = creatorId,
                            ),
                        ),
                    )
                } catch (throwable: Throwable) {
                    Logger2.e(throwable, "Couldn't navigate to PDP from itself")
                }
            }

            PostsUiEvent.OnRetryClicked -> {
                with(fragment.postsViewModel) {
                    // Loading is set synchronously before retry is launched, so the previous
                    // content or error state is replaced at once.
                    mutablePostsUiState.update { PostsUiState.Loading }
                    viewModelScope.launch {
                        with(fragment.postsViewModel) {
                            retry()
                        }
                    }
                }
            }
            PostsUiEvent.OnRetryLastPageClicked -> {
                with(fragment.postsViewModel) {
                    // This uses the same guard as bottom-of-list paging, but the page counter
                    // stays the same because the last page is requested again.
                    val currentUiState = mutablePostsUiState.value
                    toLoadingMoreOrNull(currentUiState)?.let { newState ->
                        mutablePostsUiState.update { newState }
                        viewModelScope.launch {
                            retryLastPage()
                        }
                    }
                }
            }

            PostsUiEvent.OnBackToStreamsClicked -> {
                fragment.findNavController().navigateUp()
            }
            // These events need no handling here.
            PostsUiEvent.OnScrolledToTop, is PostsUiEvent.PlayerError -> {}
            is PostsUiEvent.OnLikeClicked -> {
                val postId = event.postId
                val postIsLiked = event.isLiked
                with(fragment.postsViewModel) {
                    // Unlike the follow branch, the event's isLiked value is passed on unchanged
                    // as the desired state.
                    when (userInformationState.value) {
                        is UserInformation.Loaded -> toggleLikeState(
                            postId = postId,
                            desiredState = postIsLiked,
                        )

                        else ->
                            viewModelScope.launch(Dispatchers.IO) {
                                // Both coroutines are launched one after the other and run
                                // independently. The like click is tracked on IO while the
                                // PostLike authorization effect is emitted on the view model's
                                // default dispatcher.
                                TrackPostLikeClickEventAction(this@with, postId = postId)()
                            }.also {
                                viewModelScope.launch {
                                    EmitAuthorizationRequestAction(
                                        this@with,
                                        PostEffect.OnAuthorizationRequest.Event.PostLike(
                                            postId = postId,
                                            isLiked = postIsLiked,
                                        ),
                                    )(this)
                                }
                            }
                    }
                }
            }
            is PostsUiEvent.OnPostLikesRetryClicked -> {
                with(fragment.postsViewModel) {
                    val postId = event.postId
                    viewModelScope.launch {
                        // Only the given post's likes are retried, and the feed state is not
                        // touched here.
                        onPostLikesRetryClicked(postId = postId)
                    }
                }
            }

            is PostsUiEvent.OnProductsVisibilityChanged -> with(fragment.postsViewModel) {
                val postId = event.postId
                val postAndCreatorTrackingInfo = event.postAndCreatorTrackingInfo
                val productKeys = event.productKeys
                viewModelScope.launch(Dispatchers.IO) {
                    // The extension skips posts it has already tracked, so repeated visibility
                    // changes for one post are cheap.
                    trackVisibleProductsInChunks(
                        postId = postId,
                        productKeys = productKeys,
                        postAndCreatorTrackingInfo = postAndCreatorTrackingInfo,
                    )
                }
            }

            is PostsUiEvent.OnPostShareClicked -> with(fragment.postsViewModel) {
                val postId = event.postId
                val creatorName = event.creatorName

                // Tracking the click and opening the share flow are separate coroutines, so a
                // failure in one does not cancel the other.
                viewModelScope.launch(Dispatchers.IO) {
                    trackPostShareClick(postId = postId)
                }.also {
                    viewModelScope.launch {
                        onShareClicked(postId = postId, creatorName = creatorName)
                    }
                }
                // The id is kept in this shared static field until the next share click overwrites
                // it. PostShareComponentListener reads it when the user picks a target.
                PostShareBroadcastReceiver.appName = postId
            }
        }
    }
}
