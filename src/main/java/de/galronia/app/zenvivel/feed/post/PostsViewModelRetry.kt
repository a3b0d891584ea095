/*
 * Emits the retry event onto the refresh triggers from a coroutine in the view model scope.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.feed.post.model.PostEvent
import kotlinx.coroutines.launch

fun PostsViewModel.retry() {
    viewModelScope.launch {
        refreshTriggers.emit(PostEvent.OnRetry)
    }
}
