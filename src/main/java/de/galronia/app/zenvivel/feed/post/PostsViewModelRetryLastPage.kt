/*
 * Emits the same retry event as retry(), so consumers of the triggers cannot tell the two calls
 * apart.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.feed.post.model.PostEvent
import kotlinx.coroutines.launch

fun PostsViewModel.retryLastPage() {
    viewModelScope.launch {
        refreshTriggers.emit(PostEvent.OnRetry)
    }
}
