/*
 * Returns a lazy-list item body that ignores its index argument: kind 0 shows Placeholder, and any
 * other kind shows PostLoadingPlaceholder.
 */
package app.ui.compose3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.bridge.Placeholder
import de.galronia.app.zenvivel.feed.post.compose.PostLoadingPlaceholder

internal fun itemContentLambda(kind: Int): @Composable LazyItemScope.(Int) -> Unit = {
    when (kind) {
        0 -> Placeholder()
        else -> PostLoadingPlaceholder()
    }
}
