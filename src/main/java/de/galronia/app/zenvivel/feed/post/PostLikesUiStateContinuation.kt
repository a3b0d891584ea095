/*
 * Resumes by calling viewModel.getPostLikesUiState with null, ignoring the result argument.
 */
package de.galronia.app.zenvivel.feed.post

class PostLikesUiStateContinuation(private val viewModel: PostsViewModel) {
    // Re-enters getPostLikesUiState when resumed.
    suspend fun invokeSuspend(result: Any?): Any? = viewModel.getPostLikesUiState(null)
}
