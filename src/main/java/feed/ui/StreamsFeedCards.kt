/*
 * Composables for cards in a streams feed. FeedShowItem adds an optional centred count label above
 * a card, then passes the model, its own follow state and the player callbacks to StreamsFeedCard.
 * StreamsFeedCard draws a rounded card with a fixed aspect ratio and sends taps as OnShowClicked
 * events when the model allows. It picks the card's content by model subtype: active shows go to
 * ActiveShow, upcoming shows go to UpcomingShow, and any other subtype leaves the card empty.
 * UpcomingShow fills the card with the show image and overlays a start-time label. ProfileHeader
 * shows a creator's avatar and name, and both respond to the same click handler.
 */
package feed.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import app.compose.ui.CoilImage
import app.theme.AppColors
import app.ui.compose3.TabletMinWidth
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

/**
 * Renders streaming feed items
 */
@Composable
internal fun StreamsFeedCard(
    feedShowUiModel: FeedShowUiModel,
    followUiState: FollowUiState,
    playerState: LayoutCoordinates?,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    modifier: Modifier = Modifier,
) {
    // A ratio of 0.8 makes the card 1.25 times as tall as it is wide, so a 320dp wide card is
    // 400dp tall. RoundedCornerShape(4) sizes the corners as 4 percent of the card's size, not
    // 4dp.
    Card(
        modifier = modifier
            .aspectRatio(0.8f)
            .fillMaxSize()
            .clickable(enabled = feedShowUiModel.isClickable) {
                onStreamsFeedUiEvent(StreamsFeedUiEvent.OnShowClicked(feedShowUiModel))
            },
        shape = RoundedCornerShape(4),
    ) {
        // Subtypes other than Active and Upcoming draw nothing inside the card, which leaves an
        // empty card shape.
        when (feedShowUiModel) {
            is FeedShowUiModel.Active -> {
                // Only active shows receive the player position and the player provider; upcoming
                // shows ignore them.
                ActiveShow(feedShowUiModel, followUiState, playerState, onStreamsFeedUiEvent, playerProvider)
            }
            is FeedShowUiModel.Upcoming -> {
                // UpcomingShow gets a fresh Modifier, so the card's caller-supplied modifier does
                // not reach the time label.
                UpcomingShow(feedShowUiModel, Modifier)
            }
            else -> Unit
        }
    }
}

@Composable
internal fun FeedShowItem(
    feedShowUiModel: FeedShowUiModel,
    playerState: LayoutCoordinates?,
    onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    liveLabel: Int?,
    liveLabelSubtitle: Int?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
    ) {
        // The label appears only when liveLabel is non-null. Its subtitle may still be null, in
        // which case only the title is drawn.
        liveLabel?.let {
            CountLabel(it, liveLabelSubtitle, Modifier.padding(top = 16.dp, bottom = 12.dp))
        }
        // Follow state is read from the model itself and not passed in by the caller.
        val followUiState = feedShowUiModel.followUiState
        StreamsFeedCard(
            feedShowUiModel, followUiState, playerState, onStreamsFeedUiEvent, playerProvider,
        )
    }
}


@Composable
private fun CountLabel(titleRes: Int, subtitleRes: Int?, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(1.0f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = titleRes),
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
        )


        // The subtitle text is composed only when a subtitle resource is given.
        subtitleRes?.let { subtitleId ->
            val subtitle = stringResource(id = subtitleId)
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = dimensionResource(id = 2131165880)),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = AppColors.textSecondary,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                ),
            )
        }
    }
}

@Composable
fun StreamTimeLabel(streamTime: String, modifier: Modifier, color: Color = Color.DarkGray) {
    Box(modifier = modifier.padding(horizontal = 6.dp)) {
        // This local value shadows the parameter and uppercases it, so "live" is displayed as
        // "LIVE".
        val streamTime = streamTime.uppercase()
        Text(
            text = streamTime,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.SemiBold,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )

    }
}

@Composable
internal fun ProfileHeader(
    profile: StreamingShowUiModel.Profile,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The avatar and the name share the same onClick, so tapping either one triggers it.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        CoilImage(
            profile.imageUrl, modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .border(BorderStroke(1.dp, Color.White), CircleShape)
                .clickable(onClick = onClick),
        )
        // fillMaxWidth gives the name the rest of the row, and with maxLines = 1 a long name is
        // cut with an ellipsis instead of wrapping. The shadow is offset 2px right and down.
        Text(
            profile.creatorName,
            style = MaterialTheme.typography.titleSmall.copy(
                color = AppColors.white,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(color = AppColors.shadow, offset = Offset(2f, 2f), blurRadius = 2f),
            ),
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(1f)
                .clickable(onClick = onClick),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun UpcomingShow(
    upcoming: FeedShowUiModel.Upcoming,
    modifier: Modifier,
) {
    // The current screen width picks the image scaling. At or above TabletMinWidth the image fills
    // the height, so it may not cover the full width. Below that it is cropped to fill the card.
    val configuration = LocalConfiguration.current
    Box(modifier = Modifier.fillMaxSize()) {
        CoilImage(
            upcoming.imageUrl,
            modifier = Modifier.fillMaxSize(),
            contentScale = if (configuration.screenWidthDp.dp >= TabletMinWidth) ContentScale.FillHeight else ContentScale.Crop,
        )
        val streamTime = upcoming.startingDateLabel
        // A null startingDateLabel shows only the image. Otherwise the label receives the caller's
        // modifier, while the Box and the image always fill the card.
        when (streamTime) {
            null -> Unit
            else -> StreamTimeLabel(streamTime, modifier = modifier)
        }
    }
}
