/*
 * Merges a freshly fetched page of posts into the current feed state and returns a complete post
 * list. doReduce strips loading placeholders, refreshes already shown loaded posts in place
 * through updateWithNewInfo, then appends the page's unmatched entries through addNewPostUiModels.
 * Both steps convert entries through toPostUiModelOrNull, which logs mapping failures and returns
 * null. The shared grouping map loses each id that the refresh step consumes.
 */
package de.galronia.app.zenvivel.feed.post.reducer

import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.post.model.PostProductAndLikesInfo
import de.galronia.app.domain.post.model.PostProductAndLikesInfoPage
import de.galronia.app.zenvivel.feed.post.mapper.PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper
import de.galronia.app.zenvivel.feed.post.mapper.PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper.PostProductAndLikesInfoAndIndex
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.collections.immutable.toImmutableList
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

class PostProductAndLikesInfoPageToCompletePostsUiStateReducer(
    private val postProductAndLikesInfoAndIndexToPostUiModelLoadedMapper: PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper,
    defaultDispatcher: CoroutineDispatcher,
) : Reducer<PostsUiState, PostProductAndLikesInfoPage>(defaultDispatcher) {

    /**
     * Drops the loading entries of the current posts, refreshes the loaded posts that appear
     * in the new page, puts the remaining posts of the new page after them and appends
     * a loading entry if a further page is available.
     */
    override suspend fun doReduce(
            currentPosts: PostsUiState,
            newPostsPage: PostProductAndLikesInfoPage
    ): PostsUiState {

        // Loading entries are dropped so they don't count toward the indices of new posts. A fresh
        // one is re-added below if more pages exist.
        val oldPosts = when (currentPosts) {
            is PostsUiState.WithPosts -> currentPosts.postUiModels.filterNot {
                it is PostUiModel.Loading
            }
            else -> emptyList() // fixme error or loading leave it?
        }

        // mutableMapOf keeps insertion order, so new posts follow the order in which the page
        // first lists each id, and repeats of an id stay together.
        val postsLoaded = mutableMapOf<String, MutableList<PostProductAndLikesInfo>>()
        newPostsPage.postProductAndLikesInfoList.forEach { info ->
            postsLoaded.getOrPut(info.post.id) { mutableListOf() }
                    .add(info)
        }
        // Must run before the append step, since it removes refreshed ids from postsLoaded so that
        // they are not added twice.
        val existingPosts = updateWithNewInfo(oldPosts, postsLoaded)
        // Appended entries are numbered after the old list: with three old posts, the first new
        // one gets index 3.
        val currentposts = addNewPostUiModels(
                existingPosts = existingPosts,
                infoToAdd = postsLoaded,
                index = oldPosts.size
        )

        // Page 0 of 2 gives 1 < 2 and adds a loading entry, while page 1 of 2 gives 2 < 2 and adds
        // none.
        val allActivePosts = if (newPostsPage.paging.page + 1 < newPostsPage.paging.totalPages)
            currentposts + PostUiModel.Loading()
        else currentposts

        return PostsUiState.WithPosts.Complete(allActivePosts.toImmutableList())
    }



    private suspend fun addNewPostUiModels(
            existingPosts: List<PostUiModel>,
            infoToAdd: MutableMap<String, MutableList<PostProductAndLikesInfo>>,
            index: Int
    ): List<PostUiModel> {
        val firstNewElements = infoToAdd.mapToPostUiModelsWith(index)
        return (existingPosts + firstNewElements)
    }

    private suspend fun MutableMap<String, MutableList<PostProductAndLikesInfo>>.mapToPostUiModelsWith(
            fromIndex: Int
    ): List<PostUiModel> {
        // An entry that fails to map becomes an Error entry at its position.
        return this.flatMap { it.value }
                .mapIndexed { index, postProductAndLikesInfo ->
                    postProductAndLikesInfo.toPostUiModelOrNull(index = index + fromIndex)
                            ?: PostUiModel.Error()
                }
    }

    private suspend fun PostProductAndLikesInfo.toPostUiModelOrNull(index: Int): PostUiModel.Loaded? {
        // The context is captured so the failure handlers can rethrow via ensureActive when this
        // coroutine itself was cancelled.
        val context = coroutineContext
        return runCatching {
            postProductAndLikesInfoAndIndexToPostUiModelLoadedMapper.map(
                    PostProductAndLikesInfoAndIndex(this, index)
            )
        }.onFailure {
            // a cancellation of this coroutine itself must not be swallowed
            if (it is CancellationException) context.ensureActive()
        }.onFailure {
            if (it is CancellationException) context.ensureActive()
            Logger.e(it, "Failed to map PostProductAndLikesInfo $this and index $index to postUiModel")
        }.getOrElse {
            // A CancellationException thrown while the coroutine is still active ends here, like
            // any other mapping failure.
            if (it is CancellationException) context.ensureActive()
            null
        }
    }


    private suspend fun updateWithNewInfo(
            posts: List<PostUiModel>,
            infoToPrefill: MutableMap<String, MutableList<PostProductAndLikesInfo>>
    ): List<PostUiModel> {
        // Each post's list index becomes its index, which matches its final position because
        // existing posts come first.
        return posts.mapIndexed { index, post ->
            if (post is PostUiModel.Loaded) {
                val oldId = post.postId
                val onlyThisPostInfo = infoToPrefill[oldId]
                val firstEntry = onlyThisPostInfo?.firstOrNull()
                val newPost =
                        firstEntry?.let {
                            // Only the first entry is mapped, but the whole id is removed. If
                            // mapping fails, the old post stays unchanged.
                            it.toPostUiModelOrNull(index = index)
                                    .also { infoToPrefill.remove(oldId) }
                        }
                newPost ?: post
            } else post
        }
    }

}
