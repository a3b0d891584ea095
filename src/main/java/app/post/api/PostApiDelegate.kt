/*
 * Implements PostApi by forwarding every call to a PostService returned by postServiceCreator,
 * invoking the creator anew for each call rather than keeping one service.
 */
package app.post.api

import de.galronia.app.data.post.PostService
import de.galronia.app.data.post.model.PostDto
import de.galronia.app.data.post.model.PostLikeRequestBody
import de.galronia.app.data.post.model.PostLikesResponse
import retrofit2.Response

/**
 * Because the creator runs on every request, the service in use follows whatever the lambda
 * returns at that moment; results and exceptions from the service pass through unchanged.
 */
class PostApiDelegate(
    private val postServiceCreator: () -> PostService,
) : PostApi {

    override suspend fun likePost(postId: String, body: PostLikeRequestBody): Response<Unit> {
        return postServiceCreator().likePost(postId, body)
    }

    override suspend fun getPost(userId: String?, postId: String): PostDto {
        return postServiceCreator().getPost(userId, postId)
    }

    override suspend fun unlikePost(postId: String, userId: String): Response<Unit> {
        return postServiceCreator().unlikePost(postId, userId)
    }

    override suspend fun getPostLikes(userId: String?, postId: String): PostLikesResponse {
        return postServiceCreator().getPostLikes(userId, postId)
    }

    override suspend fun loadPosts(offset: Int, limit: Int, query: String?): Any? {
        return postServiceCreator().loadPosts(limit, offset, query)
    }
}
