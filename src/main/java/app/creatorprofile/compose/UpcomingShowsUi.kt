/*
 * Renders the scheduled-shows section of a creator profile: a heading, then either a placeholder
 * image with a message naming the streamer when the list is empty, or a horizontally scrolling row
 * of show cards. Every interaction goes upward through one CreatorProfileEvent callback, so the
 * caller decides what clicks and scrolling mean. The row also reports its visible item range, read
 * from its own remembered list state. Cards respond to taps only when the show is playable.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.LabelText
import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import feed.ui.StreamsFeedContent
import icons.OverlayIcon
import kotlinx.collections.immutable.ImmutableList
import app.theme.AppColors

/**
 * Placeholder for an empty list. The gradient repeats accentBlue, so with three evenly spaced
 * stops the top half is solid accentBlue and only the lower half blends into linkBlue.
 */
@Composable
fun NoUpcomingShowsMessage(streamerName: String, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(AppColors.accentBlue, AppColors.accentBlue, AppColors.linkBlue)
                )
            )
    ) {
        // Loaded as an ImageBitmap rather than a painter so its pixel width and height are
        // available to size the Canvas.
        val defaultBg = ImageBitmap.imageResource(id = R.drawable.non_upcoming_show_image)
        // The image is drawn at its own pixel size, converted to dp
        val density = LocalDensity.current
        val bgWidth = with(density) { defaultBg.width.toDp() }
        val bgHeight = with(density) { defaultBg.height.toDp() }

        Canvas(
            modifier = Modifier
                .size(bgWidth, bgHeight)
                .align(Alignment.CenterHorizontally)
                .padding(top = 10.dp)
        ) {
            // With no offset or size arguments the bitmap is drawn unscaled from the canvas's
            // top-left corner.
            drawImage(defaultBg)
        }
        // The streamer name is passed as the format argument of the string resource.
        Text(
            text = stringResource(R.string.feed_next_show_not_planned, streamerName),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge.copy(color = AppColors.white, fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * A fixed 365dp height with aspectRatio 0.8 gives a 292dp wide card. Box children paint in
 * declaration order: the image, the date label, the bottom scrim, the play icon, and finally the
 * name on top.
 */
@Composable
fun UpcomingShowCard(upcoming: FeedShowUiModel.Upcoming, onClick: (FeedShowUiModel.Upcoming) -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(365.dp)
            .aspectRatio(0.8f)
            .clickable(enabled = upcoming.isPlayable) { onClick(upcoming) }
    ) {
        // Content image/background
        StreamsFeedContent(upcoming.imageUrl)

        // A missing date label becomes an empty string, so the chip is still laid out with its
        // padding and background. The top padding comes before the background, so it sits outside
        // the translucent chip. The later padding comes after the background, so it insets the
        // text inside the chip.
        LabelText(
            text = upcoming.startingDateLabel ?: "",
            modifier = Modifier
                .align(Alignment.TopStart)
                .wrapContentSize()
                .padding(top = 16.dp)
                .background(AppColors.whiteTranslucent)
                .padding(horizontal = 6.dp, vertical = 4.dp),
            color = AppColors.white
        )

        // A 160dp scrim fading from transparent to wishlistRed. It is drawn before the name text,
        // which keeps the white title readable over any image.
        Box(
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.wishlistRed)))
        )

        // The overlay icon appears only for playable shows. It has its own click handler calling
        // the same onClick, so a tap on the icon reports the same show as a tap on the card.
        if (upcoming.isPlayable) {
            OverlayIcon(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable { onClick(upcoming) },
                painter = painterResource(id = R.drawable.floating_alert_overlay_background)
            )
        }

        // The name is capped at two lines with an ellipsis, and is placed 20dp above the bottom
        // edge inside the scrim.
        Text(
            text = upcoming.profile.name,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(horizontal = 8.dp)
                .padding(bottom = 20.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleLarge.copy(color = AppColors.white, fontWeight = FontWeight.Bold)
        )
    }
}

@Composable
fun UpcomingShowsRow(upcomingShows: ImmutableList<FeedShowUiModel.Upcoming>, onCreatorProfileEvent: (CreatorProfileEvent) -> Unit, modifier: Modifier) {
    // This one remembered state drives the LazyRow and feeds the visibility effect, so both see
    // the same scroll position.
    val listState = rememberLazyListState()

    // Each visible range the helper reports is wrapped in an event and forwarded unchanged.
    LazyListVisibleItemsRangeChangedLaunchedEffect(listState) { visibleRange ->
        onCreatorProfileEvent(CreatorProfileEvent.UpcomingShowsVisibleRangeChanged(visibleRange))
    }

    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier
    ) {
        // No key is supplied, so items are identified by their position in the list.
        items(upcomingShows) { upcoming ->
            UpcomingShowCard(
                upcoming = upcoming,
                onClick = { onCreatorProfileEvent(CreatorProfileEvent.UpcomingShowClicked(it)) }
            )
        }
    }
}

@Composable
fun UpcomingShowsSection(upcomingShows: ImmutableList<FeedShowUiModel.Upcoming>, streamerName: String, onCreatorProfileEvent: (CreatorProfileEvent) -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.sectionBackground)
            .padding(vertical = 20.dp)
    ) {
        Text(
            text = stringResource(R.string.creator_profile_shows_scheduled),
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.titleLarge.copy(color = AppColors.wishlistRed, fontWeight = FontWeight.SemiBold)
        )

        // The list's emptiness alone decides between the placeholder message and the card row.
        if (upcomingShows.isEmpty()) {
            NoUpcomingShowsMessage(
                streamerName = streamerName,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally)
            )
        } else {
            UpcomingShowsRow(
                upcomingShows = upcomingShows,
                onCreatorProfileEvent = onCreatorProfileEvent,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )
        }
    }
}
