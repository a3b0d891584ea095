/*
 * Combines a posts response with the requested page number and page size into a domain PostPage.
 * Each post DTO is handed to PostDtoToPostMapper.mapValid.
 */
package de.galronia.app.data.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.post.model.PostsResponse
import de.galronia.app.domain.post.model.Paging
import de.galronia.app.domain.post.model.PostPage
import kotlinx.coroutines.CoroutineDispatcher

internal class PostResponseAndPageInfoToPostPageMapper(
    private val postDtoToPostMapper: PostDtoToPostMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostResponseAndPageInfoToPostPageMapper.PostResponseAndPageInfo, PostPage>(defaultDispatcher) {

    override suspend fun mapItem(item: PostResponseAndPageInfo) = PostPage(
        paging = Paging(
            page = item.page ?: 0,
            itemsPerPage = item.itemsPerPage ?: 0,
            totalPages = item.postResponse.totalPages ?: throw IllegalArgumentException("totalPages was null"),
            totalItems = item.postResponse.totalPosts ?: throw IllegalArgumentException("totalPosts was null"),
        ),
        posts = item.postResponse.posts?.let { postDtoToPostMapper.mapValid(it) } ?: emptyList()
    )

    /**
     * Holds the request's paging inputs next to the response, which carries only the totals.
     */
    data class PostResponseAndPageInfo(val postResponse: PostsResponse, val page: Int?, val itemsPerPage: Int?)
}
