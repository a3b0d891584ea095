/*
 * Builds the lazy-list item shown after the last post. It is a centered column holding an action
 * button, a 32 dp gap and a 312 dp wide back button, followed by a second 32 dp spacer. The
 * returned lambda captures the coroutine scope, list state and click callback. Both button
 * handlers are remembered against those inputs, so they are rebuilt only when an input they use
 * changes.
 */
package feed.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.callbacks.ItemClickHandler
import de.galronia.app.zenvivel.feed.post.compose.BackButton
import de.galronia.app.zenvivel.feed.post.compose.BottomButtonsExpandedAction
import de.galronia.app.zenvivel.feed.post.compose.TextWithIconButton
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a lambda instead of composing directly, so callers can hand it to LazyListScope.item as
 * content.
 */
fun FooterItemContent(
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState,
    onPostClick: (PostUiModel) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keyed on all three captured values, so a new action is made whenever any of them changes
        // and the button never keeps an old scope or list state.
        val bottomActions = remember(coroutineScope, lazyListState, onPostClick) {
            BottomButtonsExpandedAction(coroutineScope, lazyListState, onPostClick)
        }

        TextWithIconButton(
            color = null,
            action = bottomActions
        )

        // Separates the action button from the back button inside the column.
        Spacer(
            modifier = Modifier.height(
                32.dp,
            )
        )

        // Keyed only on onPostClick, the one captured value this handler receives.
        val onClick = remember(onPostClick) {
            ItemClickHandler(6, onPostClick)
        }

        BackButton(
            modifier = Modifier.width(
                312.dp,
            ),
            onClick = onClick
        )
    }

    Spacer(
        modifier = Modifier.height(
            32.dp,
        )
    )
}
