/*
 * Scrolls the list back to its first item once, when a scroll has been requested, then clears the
 * request.
 */
package de.galronia.app.account.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun accountScreenCompleteContentEffect(
    scrollPending: MutableState<Boolean>,
    listState: LazyListState
) {
    if (scrollPending.value) {
        listState.scrollToItem(0)
        scrollPending.value = false
    }
}
