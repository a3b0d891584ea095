/*
 * Models the posts screen as loading, showing posts, or failed. Both states that carry posts share
 * the list and the load-more flag through WithPosts, and each error fixes its own message
 * resource.
 */
package de.galronia.app.zenvivel.feed.post.model

import de.galronia.app.R
import kotlinx.collections.immutable.ImmutableList

sealed class PostsUiState {

    data object Loading : PostsUiState()

    sealed class WithPosts : PostsUiState() {

        abstract val postUiModels: ImmutableList<PostUiModel>
        abstract val isLoadingMoreAvailable: Boolean

        /**
         * Derives the flag from the list: three posts plus one Loading item give true, while an
         * empty list gives false.
         */
        data class Complete(
            override val postUiModels: ImmutableList<PostUiModel>,
        ) : WithPosts() {
            // True while the list still contains a loading placeholder item.
            override val isLoadingMoreAvailable: Boolean
                get() = postUiModels.filterIsInstance<PostUiModel.Loading>().isNotEmpty()
        }

        /**
         * Unlike Complete, the flag here is stored rather than derived, and it defaults to false.
         */
        data class LoadingMore(
            override val postUiModels: ImmutableList<PostUiModel>,
            override val isLoadingMoreAvailable: Boolean = false,
        ) : WithPosts()
    }

    sealed class Error : PostsUiState() {

        abstract val messageRes: Int

        data object Unknown : Error() {
            override val messageRes: Int = R.string.error_postspager_unexpected
        }

        data object Connection : Error() {
            override val messageRes: Int = R.string.view_status_generic_error
        }
    }
}
