/*
 * Defines one-off effects a post can emit: two error effects that carry a string resource for
 * their message, a share request holding its URL, and an authorization request wrapping the like
 * or follow action that triggered it.
 */
package de.galronia.app.zenvivel.feed.post.model

import androidx.annotation.StringRes
import de.galronia.app.domain.zenvivel.common.follow.model.Follow

sealed class PostEffect {
    /**
     * Lets a consumer show the message for either error effect through one type check instead of
     * matching each object.
     */
    sealed interface WithErrorStringResourceId {
        @get:StringRes
        val errorStringResourceId: Int
    }

    data object OnLikeOperationError: PostEffect(), WithErrorStringResourceId {
        override val errorStringResourceId: Int = de.galronia.app.R.string.operation_error
    }

    data object OnFollowOperationError: PostEffect(), WithErrorStringResourceId {
        override val errorStringResourceId: Int = de.galronia.app.R.string.operation_error
    }

    data class OnShareClicked(val shareUrl: String) : PostEffect()

    /**
     * The nested Event keeps enough of the pending action to identify it: post id with like flag,
     * or the follow info.
     */
    data class OnAuthorizationRequest(val event: Event) : PostEffect() {
        sealed class Event {
            data class PostLike(val postId: String, val isLiked: Boolean) : Event()
            data class PostFollow(val followInfo: Follow) : Event()
        }
    }
}
