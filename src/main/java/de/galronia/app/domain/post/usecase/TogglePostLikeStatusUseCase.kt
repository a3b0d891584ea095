/*
 * Sets a post's like state on the remote API, with the requested flag choosing between the like
 * and unlike calls, both sent with the session's access token.
 */
package de.galronia.app.domain.post.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import app.remote2.RemoteApi
import session.SessionRepository

class TogglePostLikeStatusUseCase(
    private val postRepository: RemoteApi,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    data class PostLikeInfo(
        val postId: String,
        val isLiked: Boolean
    )

    /**
     * This applies the requested state rather than flipping the current one, and exceptions from
     * the token lookup or the remote call are not caught here.
     */
    suspend fun execute(postLikeInfo: PostLikeInfo) {
        val accessToken =
            getAccessToken("Trying to follow a streamer without an access token")
        when (postLikeInfo.isLiked) {
            true -> postRepository.likePost(
                accessToken,
                postLikeInfo.postId
            )
            false -> postRepository.unlikePost(
                accessToken,
                postLikeInfo.postId
            )
        }
    }
}
