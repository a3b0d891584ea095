/*
 * Serves post reads and like toggles by delegating to PostApi and turning its results into domain
 * types through the injected mappers. getPostById and getPostLikes pass a nullable token through
 * accessTokenFormatter into a bearer header, and likePost and unlikePost do the same with a
 * required token. The two write calls run inside runCatching, log any failure with Timber, and
 * pass the result to getOrThrowErrorPcg with throwableToErrorMapper. The class keeps no state
 * beyond its constructor collaborators, so calls need no set order.
 */
package de.galronia.app.data.post

import auth.AccessTokenFormatter
import app.error.mapper2.ThrowableToErrorMapper
import app.mapper.post.PostLikesMapper
import app.post.api.PostApi
import app.remote2.RemoteApi
import app.util.collections.throwIfNotSuccessful
import de.galronia.app.data.post.model.PostsResponse
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.post.model.PostLikeRequestBody
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.post.model.PostLikes
import de.galronia.app.domain.post.model.PostPage
import timber.log.Timber

internal class PostRepositoryImpl(
    private val postDataSource: PostApi,
    private val postDtoToPostMapper: PostDtoToPostMapper,
    private val postResponseAndPageInfoMapper: PostResponseAndPageInfoToPostPageMapper,
    private val postLikesResponseToPostLikesMapper: PostLikesMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter
) : RemoteApi {


    override suspend fun getPostsByPage(
        perPage: Int,
        pageIndex: Int,
        accessToken: String?
    ): PostPage {

        // pageIndex is sent as offset and perPage as limit, and the raw accessToken goes in as
        // query without bearer formatting. The cast throws ClassCastException if loadPosts returns
        // any other type.
        val responseAndPageInfo = postDataSource.loadPosts(offset = pageIndex, limit = perPage, query = accessToken) as PostsResponse

        // The mapper receives the page number and page size along with the response, so it can
        // build the PostPage from all three.
        return postResponseAndPageInfoMapper.map(
            PostResponseAndPageInfoToPostPageMapper.PostResponseAndPageInfo(
                postResponse = responseAndPageInfo,
                page = pageIndex,
                itemsPerPage = perPage,
            )
        )
    }

    override suspend fun getPostById(accessToken: String?, id: String): Post? {
        // A null token sends a null header, and a null post from the API returns null without
        // calling the mapper.
        return postDataSource.getPost(accessToken?.let { accessTokenFormatter.toBearerHeader(it) }, id)?.let {
            postDtoToPostMapper.map(it)
        }
    }

    override suspend fun getPostLikes(accessToken: String?, id: String): PostLikes {

        // The formatted bearer header is passed as the userId argument; it stays null when no
        // token is given.
        val postLikesModel =
            postDataSource.getPostLikes(
                userId = accessToken?.let { accessTokenFormatter.toBearerHeader(it) },
                postId = id
            )

        return postLikesResponseToPostLikesMapper.map(postLikesModel)
    }

    override suspend fun likePost(accessToken: String, postId: String) {
        val postLikesRequestBody = PostLikeRequestBody(postId = postId)

        // Any exception from the call is caught, passed to Timber.e, then handed on to
        // getOrThrowErrorPcg.
        kotlin.runCatching {
            postDataSource.likePost(
                accessTokenFormatter.toBearerHeader(accessToken),
                body = postLikesRequestBody
            )
        }.onFailure {
            Timber.e(it, "Couldn't like a post")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun unlikePost(accessToken: String, postId: String) {
        kotlin.runCatching {
            // Because throwIfNotSuccessful runs inside runCatching, anything it throws is logged
            // and mapped the same way as a failed network call.
            postDataSource.unlikePost(userId = accessTokenFormatter.toBearerHeader(accessToken), postId = postId)
                .throwIfNotSuccessful()
        }.onFailure {
            Timber.e(it, "Couldn't unlike a post")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }
}
