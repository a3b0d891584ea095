/*
 * Loads a post's like count and liked flag from the remote API using the session's access token.
 */
package de.galronia.app.domain.post.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.post.model.PostLikes
import session.SessionRepository
import app.remote2.RemoteApi

class GetPostLikesUseCase(
    private val postRepository: RemoteApi,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {
    /**
     * Any exception from the token lookup or the remote call becomes a null result.
     */
    suspend fun execute(postId: String): PostLikes? = runCatching {
        val accessToken = getAccessToken()
        return@runCatching postRepository.getPostLikes(accessToken, postId)
    }.getOrNull()
}
