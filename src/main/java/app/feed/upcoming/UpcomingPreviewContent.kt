/*
 * Composables for an upcoming show preview in the feed, reporting taps through two callback types:
 * FollowablePreview sends UpcomingShowClickAction values carrying the preview, and
 * PreviewProductList sends StreamsFeedUiEvent values carrying the preview plus its list index.
 * PreviewBody stacks the animated preview image in a 300dp box and lays PreviewDetails over its
 * bottom. PreviewDetails shows the starting-date label above the product carousel. Every value
 * shown is read from the FeedShowUiModel.Upcoming.Preview passed in, and none of these functions
 * keeps state of its own.
 */
package app.feed.upcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.follow.FollowButtonStyle
import app.ui.follow.FollowStreamerStateButton
import app.theme.AppColors
import app.ui.compose3.FontFamilies
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.show.upcoming.compose.UpcomingShowAnimatedImage
import androidx.compose.foundation.lazy.LazyListState

/**
 * Both taps carry the whole preview and no index, so the receiver cannot tell the preview's
 * position from these actions.
 */
@Composable
fun FollowablePreview(
    preview: FeedShowUiModel.Upcoming.Preview,
    onEvent: (UpcomingShowClickAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name all width the button leaves, so a long name wraps to two lines
        // and ends in an ellipsis instead of pushing the button out; only the text area, not the
        // whole row, reacts to taps.
        Text(
            text = preview.profile.name,
            modifier = Modifier
                .weight(1f)
                .clickable { onEvent(UpcomingShowClickAction.PreviewClickAction(preview)) },
            fontFamily = FontFamilies.sansSerifFontFamily(),
            fontSize = 14.sp,
            color = AppColors.darkInk,
            fontWeight = FontWeight.y,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // The button only displays followUiState from the preview; its click reports the action,
        // and nothing here changes that state.
        FollowStreamerStateButton(
            uiState = preview.followUiState,
            onClick = { onEvent(UpcomingShowClickAction.PreviewFollowClickAction(preview)) },
            style = FollowButtonStyle.Small
        )
    }
}

@Composable
private fun PreviewDetails(
    preview: FeedShowUiModel.Upcoming.Preview,
    modifier: Modifier = Modifier
) {
    // offset shifts the column 80dp down at placement without changing its measured size, so when
    // aligned to BottomCenter inside the 300dp box it can extend past the box's lower edge.
    Column(
        modifier = modifier
            .offset(y = 80.dp)
            .padding(16.dp)
    ) {
        // Falls back to a color resource when the model carries none
        Box(
            modifier = Modifier.background(preview.startingDateBackgroundColor?.let { Color(it) } ?: colorResource(2131100443))
        ) {
            // A null label shows as an empty string, and String.uppercase() converts without
            // regard to the device locale.
            Text(
                text = preview.startingDateLabel.orEmpty().uppercase(),
                modifier = Modifier.padding(3.dp),
                fontSize = 14.sp,
                color = Color.e,
                fontWeight = FontWeight.B
            )
        }
        // The carousel spans the full column width, 10dp below the date box.
        ProductCarousel(
            upcomingStreamProductCarouselUiModel = preview.upcomingStreamProductCarouselUiModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
        )
    }
}

@Composable
private fun PreviewSubtitle(
    preview: FeedShowUiModel.Upcoming.Preview,
    modifier: Modifier = Modifier
) {
    // The explicit fontSize and fontWeight take precedence over the matching values in the given
    // style, while Color.Unspecified leaves the text color to that style.
    Text(
        text = preview.profile.headline,
        modifier = modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.g,
        fontSize = 18.sp,
        color = Color.Unspecified,
        fontWeight = FontWeight.B,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

@Composable
fun PreviewProductList(
    index: Int,
    isActive: Boolean,
    isVisible: Boolean,
    feedShowUiModel: FeedShowUiModel.Upcoming.Preview,
    listState: LazyListState,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The card is fixed at 280dp wide. A tap anywhere on it sends UpcomingShowClicked with the list
    // index, which FollowablePreview leaves out.
    Card(
        modifier = modifier
            .width(280.dp)
            .clickable { onStreamsFeedUiEvent(StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked(feedShowUiModel, index)) },
        shape = RectangleShape,
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // isActive becomes isVideoEnabled and isVisible becomes isHighlighted; the same listState,
        // index and event callback are passed down, so the inner content can send its own
        // StreamsFeedUiEvent values.
        UpcomingPreviewCardContent(
            lazyListState = listState,
            index = index,
            preview = feedShowUiModel,
            isVideoEnabled = isActive,
            isHighlighted = isVisible,
            onStreamsFeedUiEvent = onStreamsFeedUiEvent
        )
    }
}

@Composable
private fun PreviewBody(
    listState: LazyListState,
    index: Int,
    preview: FeedShowUiModel.Upcoming.Preview,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp)
    ) {
        // Drawn first, the image fills the box and PreviewDetails paints over it.
        UpcomingShowAnimatedImage(
            listState = listState,
            url = preview.previewImageUrl,
            index = index,
            modifier = Modifier.fillMaxSize()
        )
        PreviewDetails(
            preview = preview,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
