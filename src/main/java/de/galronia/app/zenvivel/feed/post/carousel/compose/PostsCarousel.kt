/*
 * Renders a horizontally scrolling carousel of post previews under a heading row with a tappable
 * see-all link. Every tap and impression goes out as a PostsCarouselUiEvent through the one
 * callback it is given. PostsCarousel sizes each card from the screen width and window width
 * value, converts that width to pixels to choose an image width, and passes these to
 * PostCarouselItem for every list entry. Each item draws an image, or a video still with a play
 * icon, overlays a caption badge, and repeats the caption below in a platform TextView. The
 * trackVisibility callback on the row flips local state that gates the impression report.
 */
package de.galronia.app.zenvivel.feed.post.carousel.compose

import androidx.compose.ui.layout.LayoutCoordinates
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import windowsize.WindowWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import compose.NetworkImage
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import androidx.compose.foundation.Image
import androidx.compose.ui.platform.LocalDensity
import app.feed.compose.buildImageUrl
import app.feed.compose.findImageWidth
import kotlinx.collections.immutable.ImmutableList
import app.theme.AppColors
import visibility.trackVisibility

@Composable
@Suppress("LongParameterList")
fun PostsCarousel(
    postCarouselItemUiModels: ImmutableList<PostCarouselItemUiModel>,
    windowSizeClass: WindowWidth,
    modifier: Modifier = Modifier,
    visibility: LayoutCoordinates?,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
) {
    val listState = rememberLazyListState()
    // Written only by the trackVisibility callback on the LazyRow below; it starts false, so
    // nothing is reported before that callback first reports true.
    var visible by remember { mutableStateOf(false) }
    // Reports the shown items once the carousel has become visible.
    if (visible) {
        // Keyed on Unit, the effect runs once each time it enters composition. It is cancelled
        // when visible turns false, and relaunched when visible turns true again, which reports
        // again. The list is read when the effect starts, so changes while the carousel stays
        // visible are not reported, and toSet drops repeated tracking keys.
        LaunchedEffect(Unit) {
            val trackingInfo =
                postCarouselItemUiModels.map { it.postAndCreatorTrackingInfoKey }.toSet()

            onPostsCarouselUiEvent.invoke(PostsCarouselUiEvent.VisibleItemsChanged(trackingInfo))
        }
    }

    Column(modifier = modifier.background(AppColors.Background)) {
        Row(
            modifier = Modifier
                .background(AppColors.Background)
                .padding(start = 16.dp, top = 32.dp, end = 16.dp)
        ) {
            // weight(1f) gives the heading all the width the link does not need, which pushes the
            // link to the end of the row.
            Text(
                text = stringResource(R.string.home_posts_carousel_heading),
                modifier = Modifier.weight(1f),
                color = AppColors.TextPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight(700),
                lineHeight = 28.8.sp,
            )
            // Centred vertically against a heading that may wrap to two lines; tapping it emits
            // SeeAllPostsClicked.
            Text(
                text = stringResource(R.string.home_posts_carousel_desc),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { onPostsCarouselUiEvent(PostsCarouselUiEvent.SeeAllPostsClicked) },
                color = AppColors.TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                lineHeight = 23.2.sp,
                style = TextStyle(textDecoration = TextDecoration.Underline),
            )
        }
        // Screen width in dp from the current configuration, not the width actually measured for
        // this column, so a narrower parent is not reflected.
        val parentWidth = LocalConfiguration.current.screenWidthDp

        // A value of 0 gives 60% of the screen width, anything else 40%: on a 400dp screen that is
        // 240dp or 160dp.
        val itemWidth = parentWidth.toFloat() * when (windowSizeClass.value) {
            0 -> { // compact
                0.6F
            }

            else -> {
                0.4F
            }
        }
        // Cards are portrait 9:16, so a 240dp card is about 426.7dp tall and a 160dp card about
        // 284.4dp.
        val itemHeight = itemWidth * (16f / 9)
        // The same width in physical pixels, for example 240dp at density 2.75 rounds to 660px.
        val imageWidthPx = with(LocalDensity.current) { itemWidth.dp.roundToPx() }
        // Cached per pixel width, so findImageWidth runs again only when the rounded pixel count
        // changes.
        val imageWidth = remember(imageWidthPx) { findImageWidth(imageWidthPx) }
        LazyRow(
            modifier = Modifier
                .trackVisibility(70, 0f, visibility) { visible = it }
                .padding(top = 24.dp, bottom = 32.dp),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // item.id is the lazy key, so ids must be unique within the list, because lazy lists
            // reject duplicate keys. index is the item's position at composition and is sent with
            // PostClicked.
            itemsIndexed(postCarouselItemUiModels, key = { _, item -> item.id }) { index, model ->
                PostCarouselItem(
                    model = model,
                    index = index,
                    itemWidth = itemWidth,
                    itemHeight = itemHeight,
                    imageWidth = imageWidth,
                    visibility = visibility,
                    onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                    playerProvider = playerProvider,
                )
            }
        }
    }
}

/**
 * Caption badge in white 10sp text on half-transparent black; the caller positions it through
 * modifier.
 */
@Composable
private fun PostCarouselLabel(
    text: String,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.5f))
    ) {
        Text(
            text,
            Modifier.padding(4.dp),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight(400),
            lineHeight = 12.sp,
        )
    }
}

/**
 * One card: a fixed-size media box that reports PostClicked with its index and tracking key on
 * tap, followed by the caption in a full-width TextView. Width and height arrive as dp floats
 * computed by PostsCarousel.
 */
@Composable
private fun PostCarouselItem(
    model: PostCarouselItemUiModel,
    index: Int,
    itemWidth: Float,
    itemHeight: Float,
    imageWidth: Int,
    visibility: LayoutCoordinates?,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (String) -> ExoPlayer,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.width(itemWidth.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight.dp)
                .clickable { onPostsCarouselUiEvent(PostsCarouselUiEvent.PostClicked(index, model.postAndCreatorTrackingInfoKey)) }
        ) {
            // Image items load thumbnailUrl and video items videoThumbnailUrl, both requested
            // through buildImageUrl at the shared imageWidth.
            when (model) {
                is PostCarouselItemUiModel.Image -> NetworkImage(
                    buildImageUrl(imageWidth, model.thumbnailUrl),
                    modifier = Modifier.fillMaxSize(),
                )

                is PostCarouselItemUiModel.Video -> {
                    // The video's still (the inline player, ThumbnailShowPlayerView, is another
                    // generation and stays out).
                    NetworkImage(
                        buildImageUrl(imageWidth, model.videoThumbnailUrl),
                        modifier = Modifier.fillMaxSize(),
                    )
                    // With a null content description, accessibility services treat the play icon
                    // as decorative.
                    Image(
                        painterResource(R.drawable.ic_post_video_play),
                        null,
                        Modifier
                            .size(32.dp)
                            .align(Alignment.Center),
                    )
                }
            }
            // Declared after the media, so it draws on top of it in the Box, 16dp in from the
            // bottom-end corner.
            PostCarouselLabel(
                model.caption,
                Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomEnd),
            )
        }
        // factory creates the TextView once for this slot, and update sets the caption after
        // creation and again whenever the model read inside it changes.
        AndroidView(
            factory = { context -> TextView(context) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            update = { textView -> textView.text = model.caption },
        )
    }
}
