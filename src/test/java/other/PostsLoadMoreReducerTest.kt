/*
 * Checks how LoadMoreErrorReducer turns a state and a failure into the next posts state, run on
 * Dispatchers.Unconfined inside runBlocking.
 */
package other

import de.galronia.app.domain.error.Error
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rn.LoadMoreErrorReducer

/** Posts feed (E): a failed "load more" keeps the loaded posts and ends the list with an error item. */
@RunWith(RobolectricTestRunner::class)
class PostsLoadMoreReducerTest {
    private val reducer = LoadMoreErrorReducer(Dispatchers.Unconfined)

    @Test
    fun failedLoadMoreReplacesPlaceholdersWithOneErrorItem() = runBlocking {
        val state = PostsUiState.WithPosts.LoadingMore(persistentListOf(PostUiModel.Loading("a"), PostUiModel.Loading("b")))
        // Two Loading placeholders go in and one Error item comes out. The cast fails the test if
        // the reducer returns anything other than Complete.
        val reduced = reducer.reduce(state, IllegalStateException("boom")) as PostsUiState.WithPosts.Complete
        assertEquals(1, reduced.postUiModels.size)
        assertTrue(reduced.postUiModels.single() is PostUiModel.Error)
    }

    @Test
    fun otherStatesBecomeConnectionOrUnknownError() = runBlocking {
        // Outside LoadingMore, the failure picks the state: Error.Connection gives
        // Error.Connection, and any other throwable gives Error.Unknown.
        assertEquals(PostsUiState.Error.Connection, reducer.reduce(PostsUiState.Loading, Error.Connection))
        assertEquals(PostsUiState.Error.Unknown, reducer.reduce(PostsUiState.Loading, RuntimeException()))
    }
}
