/*
 * Routes each PostEffect from the feed's view model to a UI action. Authorization requests start
 * the fragment's like or follow authorization launcher with a request copied from the event. Error
 * effects show their string resource in a snackbar, and share clicks open the share bottom sheet
 * for the URL. Snackbar work runs in the supplied scope, while share work runs in the fragment's
 * view lifecycle scope.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.lifecycleScope
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PostEffectHandler(
    private val fragment: PostsFragment,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : Function1<PostEffect, Unit> {
    override fun invoke(postEffect: PostEffect) {
        when (postEffect) {
            is PostEffect.OnAuthorizationRequest -> when (val event = postEffect.event) {
                is PostEffect.OnAuthorizationRequest.Event.PostLike -> fragment.likeAuthorizationLauncher.launch(
                    PostsFragment.LikeRequest(
                        event.postId,
                        event.isLiked
                    )
                )

                is PostEffect.OnAuthorizationRequest.Event.PostFollow -> fragment.followAuthorizationLauncher.launch(
                    PostsFragment.FollowRequest(
                        event.followInfo.streamerId, event.followInfo.streamerName, event.followInfo.originId
                    )
                )
            }

            is PostEffect.WithErrorStringResourceId -> scope.launch {
                // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                // coroutine and invoke returns at once.
                snackbarHostState.showErrorOnEffect(fragment, postEffect)
            }

            is PostEffect.OnShareClicked -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.showShareBottomSheet(postEffect.shareUrl)
            }
        }
    }
}

// The effect's error message in the feed's snackbar.
suspend fun SnackbarHostState.showErrorOnEffect(fragment: PostsFragment, effect: PostEffect.WithErrorStringResourceId) {
    // Fragment.getString resolves the id through the fragment's context, so the fragment must
    // still be attached.
    showSnackbar(fragment.getString(effect.errorStringResourceId))
}
