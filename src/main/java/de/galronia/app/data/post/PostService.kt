package de.galronia.app.data.post

import de.galronia.app.data.post.model.PostDto
import de.galronia.app.data.post.model.PostLikeRequestBody
import de.galronia.app.data.post.model.PostLikesResponse
import de.galronia.app.data.post.model.PostsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The shop backend's creator posts and their likes (Retrofit, limelight base URL), used by
 * [app.post.api.PostApiDelegate]; the ids passed as userId are the caller's access token,
 * sent as "x-mobile-auth" like the other authenticated calls. A like names its post in the body
 * (PostRepositoryImpl passes the token first); a page of posts may be narrowed to one creator
 * (CreatorRepositoryImpl passes the creator id as the query).
 */
interface PostService {
    @POST("slcs/posts/likes")
    suspend fun likePost(@Header("x-mobile-auth") userId: String, @Body body: PostLikeRequestBody): Response<Unit>

    @GET("slcs/posts/{post_id}")
    suspend fun getPost(@Header("x-mobile-auth") userId: String?, @Path("post_id") postId: String): PostDto

    @DELETE("slcs/posts/{post_id}/likes")
    suspend fun unlikePost(@Path("post_id") postId: String, @Header("x-mobile-auth") userId: String): Response<Unit>

    @GET("slcs/posts/{post_id}/likes")
    suspend fun getPostLikes(@Header("x-mobile-auth") userId: String?, @Path("post_id") postId: String): PostLikesResponse

    @GET("slcs/posts")
    suspend fun loadPosts(@Query("size") limit: Int, @Query("page") offset: Int, @Query("creator_id") query: String?): PostsResponse
}
