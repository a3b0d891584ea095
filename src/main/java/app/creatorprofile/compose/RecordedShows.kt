/*
 * Renders a creator profile section with a bold title above a horizontally scrolling row of
 * recorded show cards. RecordedShowsSection lays out the title and hands the shows, the shared
 * state, the player provider and both callbacks to the private list. The list turns changes in the
 * visible range and card clicks into CreatorProfileEvent values. It reports a card's playback
 * disposal, with that card's playback URL, as a StreamsFeedUiEvent. Every card receives the same
 * state and playerProvider.
 */
package app.creatorprofile.compose

import T0.k_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import de.galronia.app.R
import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import feed.ui.FeedShowContent
import kotlinx.collections.immutable.ImmutableList
import theme.Background
import theme.DarkInk

/**
 * The modifier applies to the LazyRow. Because onEvent defaults to a no-op, a caller that omits it
 * silently drops both scroll and click events.
 */
@Composable
private fun RecordedShowsList(
    recordedShows: ImmutableList<FeedShowUiModel.Recorded>,
    state: k_2?,
    playerProvider: (String) -> Player,
    onEvent: (CreatorProfileEvent) -> Unit = {},
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition. It is handed to the visible-range
    // effect and the LazyRow below.
    val listState = rememberLazyListState()

    // Reports the range of visible items whenever it changes.
    de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect(
        listState,
        rangeChangedConsumer = { visibleItemsRange ->
            onEvent(CreatorProfileEvent.RecordedShowsListScrolled(visibleItemsRange))
        },
    )

    // The 16.dp horizontal content padding matches the title's 16.dp start padding, so the first
    // card lines up with the title while still scrolling edge to edge. Cards are 12.dp apart.
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // No key is given, so items are identified by position. Each card ignores chip clicks and
        // gets null for showInfo and previewUrl.
        items(recordedShows) { show ->
            FeedShowContent.RecordedShowCard(
                show = show,
                state = state,
                playerProvider = playerProvider,
                onShowClick = { feedShowUiModel -> onEvent(CreatorProfileEvent.ShowClicked(feedShowUiModel)) },
                onChipClick = {},
                showInfo = null,
                onPlaybackDisposed = { playbackUrl ->
                    onStreamsFeedUiEvent(StreamsFeedUiEvent.PlayerEvent.PlaybackDisposed(playbackUrl = playbackUrl))
                },
                previewUrl = null,
            )
        }
    }
}

/**
 * This is the public entry point. onCreatorProfileEvent defaults to a no-op, while
 * onStreamsFeedUiEvent must be supplied.
 */
@Composable
fun RecordedShowsSection(
    recordedShows: ImmutableList<FeedShowUiModel.Recorded>,
    state: k_2?,
    onCreatorProfileEvent: (CreatorProfileEvent) -> Unit = {},
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    playerProvider: (String) -> Player,
    modifier: Modifier = Modifier,
) {
    // The background comes before the vertical padding in the chain, so the 20.dp padded area is
    // filled with Background too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Background)
            .padding(vertical = 20.dp),
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = stringResource(id = R.string.creator_profile_recorded_shows_title),
            style = MaterialTheme.typography.titleLarge.copy(
                color = DarkInk,
                fontWeight = FontWeight.Bold,
            ),
        )

        // The list gets its own modifier with a 16.dp top gap below the title. The section's
        // modifier stays on the Column.
        RecordedShowsList(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            recordedShows = recordedShows,
            state = state,
            playerProvider = playerProvider,
            onEvent = onCreatorProfileEvent,
            onStreamsFeedUiEvent = onStreamsFeedUiEvent,
        )
    }
}
