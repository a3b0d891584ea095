package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostEffect
import kotlinx.coroutines.CoroutineScope

/**
 * Holds one fixed event, and every invocation wraps that same event in a new
 * OnAuthorizationRequest effect.
 */
class EmitAuthorizationRequestAction(
    private val viewModel: PostsViewModel,
    private val event: PostEffect.OnAuthorizationRequest.Event,
) {
    // Action executed when authorization is required; emits the authorization request effect.
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.effects.emit(PostEffect.OnAuthorizationRequest(event))
    }
}
