package de.galronia.app.zenvivel

import app.mapper.post.VideoResolutionMapper
import app.post.api.PostApiDelegate
import de.galronia.app.data.post.PostService
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostMediaDtoToPostMediaMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper.PostResponseAndPageInfo
import de.galronia.app.data.post.model.PostsResponse
import de.galronia.app.domain.post.model.Post
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** E9: a page of creator posts, loaded from the stand-in through the app's post API and mappers. */
@RunWith(RobolectricTestRunner::class)
class PostsFeedJobTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val service = standInGsonApi<PostService>(standIn.baseUrl)

    private val d = Dispatchers.Unconfined
    private val pageMapper = PostResponseAndPageInfoToPostPageMapper(
        PostDtoToPostMapper(PostMediaDtoToPostMediaMapper(VideoResolutionMapper(d), d), d), d,
    )

    @Test
    fun aPageHoldsThePostsAtTheirPublishingTime() = runBlocking {
        val response = PostApiDelegate { service }.loadPosts(0, 3, null) as PostsResponse
        // Every post is published at its scheduled time (the stand-in's: when it was written); the video post maps too.
        val page = pageMapper.map(PostResponseAndPageInfo(response, page = 0, itemsPerPage = 3))
        assertEquals(3, page.posts.size)
        assertEquals(Post.MediaType.VIDEO, page.posts.single { it.id == "po-2" }.mediaType)
        assertEquals(3, page.paging.itemsPerPage)
        assertEquals(response.totalPosts, page.paging.totalItems)
        assertEquals((page.paging.totalItems + 2) / 3, page.paging.totalPages)
        assertEquals("2026-12-10T17:00:00Z", page.posts.single { it.id == "po-1" }.publishedAtInstant.toString())
    }
}
