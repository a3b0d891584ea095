package app.remote2

import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.post.model.PostLikes
import de.galronia.app.domain.post.model.PostPage

/**
 * The creators' posts and their likes (the domain's post repository), implemented by
 * PostRepositoryImpl and used by the post use cases.
 */
interface RemoteApi {
    suspend fun getPostsByPage(perPage: Int, pageIndex: Int, accessToken: String?): PostPage
    suspend fun getPostById(accessToken: String?, id: String): Post?
    suspend fun getPostLikes(accessToken: String?, id: String): PostLikes
    suspend fun likePost(accessToken: String, postId: String)
    suspend fun unlikePost(accessToken: String, postId: String)
}
