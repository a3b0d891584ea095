package de.galronia.app.zenvivel

import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.post.model.PostProductAndLikesInfo
import de.galronia.app.domain.post.model.PostProductAndLikesInfoPage
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import de.galronia.app.zenvivel.feed.post.reducer.PostProductAndLikesInfoPageToCompletePostsUiStateReducer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** The posts feed and a post's likes, through the app's PostRepositoryImpl on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PostsFeedJobTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val posts = StandInRepositories(standIn).posts

    @Test
    fun aPageHoldsTheNewestPostsFirstWithTheirVideos() = runBlocking {
        // There are three posts at two per page, so page 0 holds po-3 and po-2 and totalPages is
        // 2, while page 1 holds only po-1.
        val page = posts.getPostsByPage(perPage = 2, pageIndex = 0, accessToken = null)
        assertEquals(listOf("po-3", "po-2"), page.posts.map { it.id })
        assertEquals(3, page.paging.totalItems)
        assertEquals(2, page.paging.totalPages)
        val video = page.posts[1].mediaList.single() as Post.Media.Video
        assertEquals(Post.Media.Video.Payload.ResolutionSize.MP4_720P, video.payload.resolutions!!.single().resolution)
        assertEquals(42.0, video.payload.metadata.duration, 0.0)

        assertEquals(listOf("po-1"), posts.getPostsByPage(perPage = 2, pageIndex = 1, accessToken = null).posts.map { it.id })
    }

    @Test
    fun aFurtherPageFollowsTheLoadedPosts() = runBlocking {
        // startAppKoin starts Koin, so the reducer comes with its real dependencies; the finally
        // block stops Koin so later tests can start it again.
        val reducer = de.galronia.app.data.startAppKoin().get<PostProductAndLikesInfoPageToCompletePostsUiStateReducer>()
        try {
            // Wraps each post of a page with null product and likes info, as a page of
            // PostProductAndLikesInfo.
            suspend fun page(index: Int) = posts.getPostsByPage(perPage = 2, pageIndex = index, accessToken = null)
                .let { page -> PostProductAndLikesInfoPage(page.paging, page.posts.map { PostProductAndLikesInfo(it, null, null) }) }
            val first = reducer.reduce(PostsUiState.Loading, page(0))
            // Reducing page 1 onto the state from page 0 appends its post, giving po-3, po-2, po-1
            // in a Complete state.
            val both = reducer.reduce(first, page(1)) as PostsUiState.WithPosts.Complete
            assertEquals(listOf("po-3", "po-2", "po-1"), both.postUiModels.map { (it as PostUiModel.Loaded).postId })
        } finally {
            stopKoin()
        }
    }

    @Test
    fun aLikeCountsForTheCustomerUntilTakenBack() = runBlocking {
        val token = login()
        posts.likePost(token, "po-3")
        // The count goes from 7 to 8 and the token's customer is marked as having liked the post;
        // a read without a token reports no like of its own.
        assertEquals(8 to true, posts.getPostLikes(token, "po-3").let { it.likesCount to it.isLiked })
        assertFalse(posts.getPostLikes(null, "po-3").isLiked)

        posts.unlikePost(token, "po-3")
        assertEquals(7 to false, posts.getPostLikes(token, "po-3").let { it.likesCount to it.isLiked })
        // taking back a like that is not there fails with the app's mapped error
        assertTrue(runCatching { posts.unlikePost(token, "po-3") }.exceptionOrNull() is de.galronia.app.domain.error.Error)
    }

    private fun login(): String = OkHttpClient().newCall(
        Request.Builder().url(standIn.baseUrl + "cs/mobile/login")
            .post("""{"username":"ben@example.org","password":"secret2"}""".toRequestBody("application/json".toMediaType())).build(),
    ).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
}
