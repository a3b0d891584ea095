package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.feed.post.model.PostEvent
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.coroutines.launch

fun PostsViewModel.retry() {
    // As PostsUiEventHandler's OnRetryClicked branch: the state switches to Loading before the retry.
    mutablePostsUiState.value = PostsUiState.Loading
    viewModelScope.launch {
        // Launched because emit may suspend, while callers invoke this without suspending.
        refreshTriggers.emit(PostEvent.OnRetry)
    }
}
