package de.galronia.app.zenvivel

import app.mapper.post.VideoResolutionMapper
import app.post.api.PostApiDelegate
import de.galronia.app.data.post.PostService
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostMediaDtoToPostMediaMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper.PostResponseAndPageInfo
import de.galronia.app.data.post.model.PostsResponse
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
    fun aPageHoldsThePostsThatHaveAPublishingTime() = runBlocking {
        val response = PostApiDelegate { service }.loadPosts(0, 3, null) as PostsResponse
        // The stand-in sends no schedule_at, and the app publishes a post at that time: without it the post is dropped.
        assertEquals(0, pageMapper.map(PostResponseAndPageInfo(response, page = 0, itemsPerPage = 3)).posts.size)

        // image posts only: the stand-in's video posts carry no video payload
        val images = response.posts!!.filter { p -> p.mediaDtoList!!.all { it.mediaType == "IMAGE" } }.take(2)
        val scheduled = response.copy(posts = images.mapIndexed { i, p -> p.copy(scheduledAt = "2026-12-1${2 - i}T09:00:00Z") })
        val page = pageMapper.map(PostResponseAndPageInfo(scheduled, page = 0, itemsPerPage = 3))
        assertEquals(2, page.posts.size)
        assertEquals(images.first().caption, page.posts.first().caption)
        assertEquals(3, page.paging.itemsPerPage)
        assertEquals(response.totalPosts, page.paging.totalItems)
        assertEquals((page.paging.totalItems + 2) / 3, page.paging.totalPages)
        assertEquals(true, page.posts[0].publishedAtInstant > page.posts[1].publishedAtInstant)
    }
}
