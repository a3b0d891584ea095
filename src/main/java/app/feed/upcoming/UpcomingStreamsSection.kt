/*
 * Renders the upcoming-streams section: a bold title, a subtitle whose first word sits on a gray
 * highlight, and a snapping horizontal row of cards. One LazyListState is shared by the row, its
 * fling behavior, every card and the visibility snapshot. After the first resume, a non-empty
 * snapshot launches an effect that is given the tracked-indices cache, the full list and the event
 * callback.
 */
package app.feed.upcoming

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.theme.AppColors
import app.tracking.TrackedIndicesCache
import app.tracking.visibility.itemsWithVisibleBoundsSnapshot
import app.ui.theme.getSansSerifFontFamily
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.collections.immutable.ImmutableList

@Composable
fun UpcomingStreamCarousel(
    upcomingStreams: ImmutableList<FeedShowUiModel.Upcoming.Preview>,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    trackedIndicesCache: TrackedIndicesCache,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition.
    val lazyListState: LazyListState = rememberLazyListState()
    // Starts false, and each ON_RESUME sets it to true; it is never reset.
    var lowPriorityEffectsEnabled: Boolean by remember {
        mutableStateOf(
            value = false
        )
    }
    val visibleUpcomingStreams = itemsWithVisibleBoundsSnapshot(
        lazyListState = lazyListState,
        observationEnabled = lowPriorityEffectsEnabled
    )
    // The effect exists only while the snapshot is non-empty; once it empties, the effect leaves
    // composition and its coroutine is cancelled.
    if (!visibleUpcomingStreams.isEmpty()) {
        // A change to any of these three keys cancels the running effect and restarts it with the
        // new values.
        LaunchedEffect(visibleUpcomingStreams, lowPriorityEffectsEnabled, upcomingStreams) {
            UpcomingStreamCarouselEffect(
                visiblePairs = visibleUpcomingStreams,
                trackedIndicesCache = trackedIndicesCache,
                upcomingStreams = upcomingStreams,
                onStreamsFeedUiEvent = onStreamsFeedUiEvent
            )
        }
    }
    // Enabling the flag on resume turns on the visibility tracking above
    LifecycleEventEffect(
        event = Lifecycle.Event.ON_RESUME,
        onEvent = {
            lowPriorityEffectsEnabled = true
        }
    )
    Column(
        modifier = modifier
    ) {
        UpcomingStreamsTitle()
        UpcomingStreamsSubtitle()
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(
                horizontal = 16.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(
                space = 16.dp
            ),
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = lazyListState
            )
        ) {
            // Without explicit keys, items are keyed by position, so a reordered list hands each
            // index a different preview.
            itemsIndexed(upcomingStreams) { index: Int, preview: FeedShowUiModel.Upcoming.Preview ->
                UpcomingStreamCard(
                    lazyListState,
                    index,
                    preview,
                    onStreamsFeedUiEvent
                )
            }
        }
    }
}

@Composable
fun UpcomingStreamsTitle(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier
            .padding(16.dp),
        text = stringResource(R.string.upcoming_streams_title),
        fontSize = 24.sp,
        color = AppColors.darkInk,
        fontWeight = FontWeight.Bold,
        fontFamily = getSansSerifFontFamily()
    )
}

@Composable
fun UpcomingStreamsSubtitle(modifier: Modifier = Modifier) {
    // With limit 2, the string splits at its first space only: "Coming soon to you" becomes
    // ["Coming", "soon to you"], and text without a space stays one element.
    val parts: List<String> = stringResource(R.string.upcoming_streams_subtitle).split(
        " ",
        limit = 2
    )
    if (!parts.isEmpty()) {
        // Non-breaking spaces pad the highlighted word so its background extends past the letters
        // and no line break falls inside the padding.
        val annotatedString: AnnotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    background = AppColors.borderGray
                ),
                block = {
                    append("\u00a0" + parts.first() + "\u00a0")
                }
            )
            // This space is outside the span, so the gap after the highlighted word has no
            // background.
            append(" ")
            // With a single element, last() would repeat the first word, so the remainder is added
            // only after a real split.
            if (parts.size > 1) {
                append(parts.last())
            }
        }
        // The 16 sp size and muted color apply only where the span sets nothing, so the first word
        // keeps its white text on gray.
        Text(
            modifier = modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
            text = annotatedString,
            fontSize = 16.sp,
            color = AppColors.mutedText
        )
    }
}
