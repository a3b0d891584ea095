package de.galronia.app.zenvivel.feed.post

/**
 * Wraps the view model's page-to-state mapping as a callable function.
 */
class CombinePageAndUserInfoPageLoader(private val viewModel: PostsViewModel) {
    // Maps each page number to its UI state.
    suspend operator fun invoke(pageNumber: Int): Any? = viewModel.toPostFlowUiState(pageNumber)
}
