/*
 * Lays out one upcoming-stream preview card as a vertical stack: media on top, a fixed 76 dp gap,
 * an optional countdown banner, an 8 dp gap, then details and actions. The list state and index go
 * only to the media, and the event callback goes only to the actions.
 */
package app.feed.upcoming

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.compose.UpcomingStreamCountdownWithBanner

@Composable
fun UpcomingPreviewCardContent(
    lazyListState: LazyListState,
    index: Int,
    preview: FeedShowUiModel.Upcoming.Preview,
    isVideoEnabled: Boolean,
    isHighlighted: Boolean,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
) {
    Column {
        UpcomingStreamMedia(
            lazyListState,
            index,
            preview
        )
        Spacer(modifier = Modifier.height(76.dp))
        // The banner shows when either flag is true; with both false, only the two spacers sit
        // between the media and the details.
        if (isVideoEnabled || isHighlighted) {
            UpcomingStreamCountdownWithBanner(
                isHighlighted,
                isVideoEnabled,
                preview.startTime,
                Modifier.fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        UpcomingStreamDetails(preview)
        UpcomingStreamActions(preview, onStreamsFeedUiEvent)
    }
}
