/*
 * Builds the per-index content for a lazy list of recorded shows: each index draws a
 * RecordedShowCard for list[index], with four event mappers built around onEvent.
 */
package feed.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

fun RecordedShowItemContent(
        list: List<FeedShowUiModel.Recorded>,
        formatters: T0.k_2,
        onCreatorClick: (FeedShowUiModel) -> Unit,
        onEvent: (StreamsFeedUiEvent) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    RecordedShowCard(
            list[index],
            formatters,
            onCreatorClick,
            remember(onEvent) { ShowClickedMapper(onEvent) },
            remember(onEvent) { ShowCreatorAvatarClickMapper(onEvent) },
            remember(onEvent) { FollowButtonClickMapper(onEvent) },
            remember(onEvent) { PlaybackDisposedMapper(onEvent) },
            null
    )
}
