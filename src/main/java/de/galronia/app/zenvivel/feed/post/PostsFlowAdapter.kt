/*
 * Turns either a stream of pages or five combined flows into one untyped flow, and kind chooses
 * which. With kind 0, each page is folded into the view model's current UI state by its posts
 * reducer, and the result is emitted. Any other kind combines the source array's flows using the
 * five-argument transform passed as argument.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.post.model.PostProductAndLikesInfoPage
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class PostsFlowAdapter(private val kind: Int, private val source: Any, private val argument: Any) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<PostProductAndLikesInfoPage>).collect(Collector(collector, argument as PostsViewModel))
            else -> {
                // The array must hold at least five flows, and only the first five are used.
                val flows = source as Array<Flow<Any?>>
                combine(
                    flows[0], flows[1], flows[2], flows[3], flows[4],
                    argument as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?
                ).collect(collector)
            }
        }
    }

    internal class Collector(
        private val collector: FlowCollector<Any?>,
        private val viewModel: PostsViewModel,
    ) : FlowCollector<PostProductAndLikesInfoPage> {
        override suspend fun emit(value: PostProductAndLikesInfoPage) {
            val postsUiState: PostsUiState = try {
                viewModel.postsReducer.reduce(viewModel.uiState.value, value)
            } catch (t: Throwable) {
                // ensureActive rethrows if this coroutine itself is cancelled. Any other failure,
                // including a CancellationException from elsewhere, is logged and turned into an
                // error state that is emitted in place of the page.
                if (t is CancellationException) {
                    currentCoroutineContext().ensureActive()
                }
                Timber.e(t, "Could not fetch posts")
                viewModel.errorReducer.reduce(viewModel.uiState.value, t)
            }
            collector.emit(postsUiState)
        }
    }
}
