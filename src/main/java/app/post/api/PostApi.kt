/*
 * Declares the post operations: liking and unliking a post, fetching a post and its likes, and
 * loading posts by offset and limit with an optional query.
 */
package app.post.api

import de.galronia.app.data.post.model.PostDto
import de.galronia.app.data.post.model.PostLikeRequestBody
import de.galronia.app.data.post.model.PostLikesResponse
import retrofit2.Response

interface PostApi {

    suspend fun likePost(postId: String, body: PostLikeRequestBody): Response<Unit>

    suspend fun getPost(userId: String?, postId: String): PostDto

    suspend fun unlikePost(postId: String, userId: String): Response<Unit>

    suspend fun getPostLikes(userId: String?, postId: String): PostLikesResponse

    suspend fun loadPosts(offset: Int, limit: Int, query: String?): Any?
}
