/*
 * Implements a no-argument function whose action is chosen by caseId, with input and extra cast to
 * whatever each case needs. The cases handle a category filter click, applying text annotators,
 * reading a result out of a context-menu call, building a serial descriptor, recording an
 * unfollow, and a post-likes retry. The secondary constructor uses id 5, which has no branch of
 * its own and so reaches the last one.
 */
package app.compose.lambdas2

import androidx.compose.foundation.text.TextLinkScope
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.search.result.model.SearchResultsUiEvent
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.post.PostsFragment
import de.galronia.app.zenvivel.feed.post.model.PostInfo
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor

/** Runs one of several small actions, selected by [caseId]. */
class MultiActionLambda(
    private val caseId: Int,
    private val input: Any?,
    private val extra: Any?,
) : () -> Any? {

    constructor(onItemClick: (PostsUiEvent) -> Unit, postInfo: PostInfo) : this(5, postInfo, onItemClick)

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val filter = input as CategoryFilterUiModel
                val onItemClick = extra as (SearchResultsUiEvent) -> Unit

                // Clicking a filter that is already selected sends nothing, so only a change of
                // selection reaches the listener.
                if (!filter.isSelected) {
                    onItemClick(SearchResultsUiEvent.CategoryFilterClicked(filter))
                }
                Unit
            }
            1 -> {
                val scope = input as TextLinkScope?
                var text = extra as e1.b_2?
                if (scope != null) {
                    val annotators = scope.c
                    val styledText: e1.b_2?
                    if (annotators.isEmpty()) {
                        styledText = scope.b
                    } else {
                        // Let every registered annotator restyle the current text.
                        val annotatorScope = O.p0_2(scope.b)
                        val size = annotators.size
                        for (index in 0 until size) {
                            annotators[index].invoke(annotatorScope)
                        }
                        styledText = annotatorScope.b
                    }
                    scope.b = styledText
                    // If scope is null or styling ends with null, the text passed in as extra is
                    // returned unchanged.
                    if (styledText != null) {
                        text = styledText
                    }
                }
                text
            }
            2 -> {
                val menu = input as androidx.compose.foundation.text.contextmenu.internal.a_2
                val builder = extra as U.f_2
                val data = menu.f
                val callback = Fe.h_2(7, builder)
                // result is filled only through the callback handed to menu.e.d, so the read below
                // must come after that call. If it stays empty, an
                // UninitializedPropertyAccessException is thrown.
                val result = Ref.ObjectRef<Any?>()
                menu.e.d("dataBuilder", data, S.b_2(0, result, callback))
                val value = result.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                value as R.c_2
            }
            3 -> {
                val serialName = input as String
                val serializer = extra as Yr.s0_2
                // The descriptor gets the given name and an empty list of element descriptors.
                Wr.i_2.d(serialName, Wr.k_2.d_2.a, arrayOf<SerialDescriptor>(), Fi.n_2(6, serializer))
            }
            4 -> {
                val dialogResult = input as ye.a_2.b_2.c_2
                val fragment = extra as PostsFragment
                // The dialog payload must be UnfollowArgs, and its three ids are copied into a
                // Follow in the same order.
                val follow = dialogResult.a as PostsFragment.UnfollowArgs

                fragment.viewModel.updateFollowState(
                    Follow(
                        follow.userId,
                        follow.shopId,
                        follow.userShopAssociationId,
                    ),
                    FollowUiState.Unfollowed,
                )
                Unit
            }
            else -> {
                val onItemClick = extra as (PostsUiEvent) -> Unit
                val postInfo = input as PostInfo

                onItemClick(PostsUiEvent.OnPostLikesRetryClicked(postInfo.postId))
                Unit
            }
        }
    }
}
