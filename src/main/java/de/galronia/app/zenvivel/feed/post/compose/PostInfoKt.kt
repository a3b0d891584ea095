/*
 * Renders a feed post in Jetpack Compose: a creator header, an HTML body, and like and comment
 * actions, plus a shimmer skeleton with a matching layout. PostContent reads one PostInfo and
 * arranges the private pieces. Each user action becomes a HighlightClipsUiEvent that carries that
 * PostInfo and goes to the single onHighlightClipsUiEvent callback, so these composables hold no
 * data state. The only remembered state drives animation: LikeCount compares each new count string
 * with the last one it showed, to decide which part slides.
 */
package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.feed.post.model.PostInfo
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import button.FollowButtonStyle
import follow.FollowStreamerStateButton
import app.ui.compose3.ShimmerBox
import app.theme.AppColors

/**
 * Secondary muted line under the creator name, used for the published-at label.
 */
@Composable
private fun Caption(details: String, modifier: Modifier = Modifier) {
    Text(
        text = details,
        modifier = modifier,
        color = AppColors.mutedText,
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
    )
}

@Composable
private fun Avatar(
    profileImageUrl: String,
    modifier: Modifier = Modifier,
) {
    // The profile icon is both the placeholder and the error image, so the slot is never empty
    // while loading or after a failed load; Crop fills the caller's size without distortion.
    AsyncImage(
        profileImageUrl,
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(R.drawable.ic_profile),
        error = painterResource(R.drawable.ic_profile),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Creator name, kept to a single line and cut with an ellipsis so a long name cannot push the
 * follow button out of the header row.
 */
@Composable
private fun Heading(
    name: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = name,
        modifier = modifier,
        color = AppColors.darkInk,
        fontSize = 20.sp,
        fontWeight = FontWeight(700),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Shows the post description as HTML through a platform WebView, since Compose Text cannot render
 * markup.
 */
@Composable
private fun WebView(
    htmlContent: String,
    modifier: Modifier = Modifier,
) {
    // factory creates the WebView once; update loads the HTML string into it, with no base URL and
    // UTF-8 encoding, and runs again when recomposition passes new content.
    AndroidView(
        factory = { context ->
            android.webkit.WebView(context)
        },
        modifier = modifier,
        update = { webView ->
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
        },
    )
}

/**
 * Like toggle icon: its image switches between filled and outline with isLiked, and clicks only
 * forward to onClick, so the liked state must come back from the caller.
 */
@Composable
private fun LikeIcon(
    modifier: Modifier,
    onClick: () -> Unit,
    isLiked: Boolean,
) {
    // The transition follows isLiked, so the transitionSpec below runs whenever the caller flips
    // the like state.
    val transition = updateTransition(targetState = isLiked, label = "likeTransition")

    val animIconScale by transition.animateFloat(
        label = "scale",
        transitionSpec = {
            if (isLiked) {
                // When becoming liked, the icon grows to 1.2 at 200 ms and settles back to 1.0 at
                // 400 ms, which gives a short pop.
                keyframes {
                    durationMillis = 400
                    1.0f at 0
                    1.2f at 200
                    1.0f at 400
                }
            } else {
                keyframes {
                    durationMillis = 300
                    1f at 0
                    1f at 300
                    0.2f at 400
                }
            }
        },
    ) { value ->
        when (value) {
            true -> 1f
            false -> 1f
        }
    }

    // The animated scale is applied only while liked; when not liked, the scale is fixed at 1.0,
    // so the unlike keyframes have no visible effect.
    Box(
        modifier = modifier
            .clickable(true) {
                onClick.invoke()
            }
            .scale(if (isLiked) animIconScale else 1.0f),
        contentAlignment = Alignment.Center,
    ) {
        // The image is drawn at 48 dp, and the caller's size modifier on the Box bounds it (24 dp
        // in LikesSection).
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (isLiked) R.drawable.ic_like_filled else R.drawable.ic_like_outline,
            ),
            contentDescription = "Post like",
            modifier = Modifier.size(48.dp),
        )
    }
}

/**
 * Shows the like count and slides the part that is shared with the previous count, so a growing
 * number appears to roll up.
 */
@Composable
private fun LikeCount(
    isLiked: Boolean,
    text: String,
    modifier: Modifier = Modifier,
) {
    // Vertical offset in dp for the shared text; it goes from 0 to -30 while animating and then
    // snaps back to 0.
    val scrollProgress = remember { Animatable(0f) }
    // Holds the last count the effect handled; the next text is compared against it.
    val previousText = remember { mutableStateOf(text) }
    // On first composition the text before itself is empty, so the prefix starts blank and the
    // whole count sits in similarOldText.
    val currentDisplayText =
        remember { mutableStateOf(text.substringBefore(previousText.value)) }
    val similarOldText =
        remember { mutableStateOf(previousText.value.substringAfter(currentDisplayText.value)) }

    // Reruns only when the count text changes, and splits and slides only while the post is liked.
    // Otherwise the new count is shown whole without a slide.
    LaunchedEffect(key1 = text) {
        // Liked: if the new text ends with the old one, only the added leading digits go into the
        // static prefix. For example, "12" to "112" gives the prefix "1" and the sliding part
        // "12". Otherwise, such as "9" to "10", the prefix is empty and the whole new text slides.
        if (isLiked) {
            val sharesEnd = text.endsWith(previousText.value)
            currentDisplayText.value = if (sharesEnd) text.removeSuffix(previousText.value) else ""
            similarOldText.value = if (sharesEnd) previousText.value else text
            // The slide plays only when the count gets longer; for a same-length change like "12"
            // to "13", the text is replaced without motion.
            if (text.length > previousText.value.length) {
                scrollProgress.animateTo(
                    targetValue = -30f,
                    animationSpec = tween(300, easing = FastOutSlowInEasing),
                )
            }

            // Record the shown count and reset the offset after the slide finishes, so the next
            // change starts from rest.
            previousText.value = text
            scrollProgress.snapTo(0f)
        } else {
            // Not liked: show the full count unsplit and remember it as the baseline for the next
            // comparison.
            currentDisplayText.value = ""
            similarOldText.value = text
            previousText.value = text
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The prefix Text is omitted while it is empty, so it adds no width to the row.
        if (currentDisplayText.value.isNotEmpty()) {
            Text(
                text = currentDisplayText.value,
                color = AppColors.darkInk,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Text(
            text = similarOldText.value,
            modifier =
                Modifier
                    .offset(y = scrollProgress.value.dp),
            color = AppColors.darkInk,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Like pill with a minimum of 78 by 40 dp; its content depends on the loading result of
 * postInfo.likesUiState.
 */
@Composable
private fun LikesSection(
    postInfo: PostInfo,
    onHighlightClipsUiEvent: (HighlightClipsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 78.dp, minHeight = 40.dp)
            .background(AppColors.pinkSurface, RectangleShape)
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The state is bound once here, so the click lambda below sends the same Complete instance
        // that was rendered.
        when (val likesUiState = postInfo.likesUiState) {
            is PostLikesUiState.Complete -> {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Icon and count both read this one flag, so the pop animation and the split
                    // count stay in step.
                    val isLiked = likesUiState.isLiked
                    LikeIcon(
                        Modifier
                            .padding(start = 8.dp)
                            .size(24.dp),
                        { onHighlightClipsUiEvent(HighlightClipsUiEvent.OnLikeClick(postInfo, likesUiState)) },
                        isLiked = isLiked,
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                    LikeCount(
                        isLiked = isLiked,
                        text = likesUiState.likesCount,
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = likesUiState.likesLabel,
                        color = AppColors.darkInk,
                        fontSize = 16.sp,
                    )
                }
            }

            is PostLikesUiState.Error -> {
                // On error, the count is replaced by a retry icon, and the pill keeps its minimum
                // size so the row does not collapse.
                Icon(
                    painter = painterResource(id = R.drawable.ic_refresh),
                    contentDescription = "Retry",
                    modifier = Modifier.clickable {
                        onHighlightClipsUiEvent(HighlightClipsUiEvent.OnRetryLikesClick(postInfo))
                    },
                )
            }
        }
    }
}

/**
 * Full post layout: a header row with avatar, name and date, and follow button, then the HTML
 * body, then the likes and comments row.
 */
@Composable
internal fun PostContent(
    postInfo: PostInfo,
    onHighlightClipsUiEvent: (HighlightClipsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar and the name column both send OnCreatorClick, so tapping either opens the
            // creator.
            Avatar(
                profileImageUrl = postInfo.creatorImageUrl,
                modifier = Modifier
                    .size(64.dp)
                    .clickable { onHighlightClipsUiEvent(HighlightClipsUiEvent.OnCreatorClick(postInfo)) }
                    .clip(CircleShape),
            )

            Spacer(modifier = Modifier.width(8.dp))

            // weight with fill = false lets the name column shrink to make room for the follow
            // button, but it does not stretch past its content.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clickable { onHighlightClipsUiEvent(HighlightClipsUiEvent.OnCreatorClick(postInfo)) },
            ) {
                Heading(
                    name = postInfo.creatorName,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Caption(
                    details = postInfo.publishedAtLabel,
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            // The follow state comes from postInfo; a click only reports OnFollowClick, and the
            // new state arrives in a later PostInfo.
            FollowStreamerStateButton(
                uiState = postInfo.followUiState,
                onClick = { onHighlightClipsUiEvent(HighlightClipsUiEvent.OnFollowClick(postInfo)) },
                style = FollowButtonStyle.Small,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The body takes the full width, and its height follows whatever the WebView measures for
        // the loaded HTML.
        WebView(
            htmlContent = postInfo.description,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(24.dp))

        Row {
            LikesSection(postInfo, onHighlightClipsUiEvent)

            Spacer(modifier = Modifier.width(8.dp))

            CommentsButton(
                postInfo,
                onHighlightClipsUiEvent,
            )
        }
    }
}

/**
 * Loading placeholder that copies PostContent's header layout: a 64 dp circle, two 100 dp text
 * bars, a 68 by 28 button block, then one 32 dp bar for the body.
 */
@Composable
internal fun PostSkeleton(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ShimmerBox(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Given the same 64 dp height as the avatar, so the two bars centre against the
            // circle.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(64.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                ShimmerBox(
                    modifier = Modifier
                        .height(16.dp)
                        .width(100.dp),
                )
                Spacer(modifier = Modifier.height(4.dp))
                ShimmerBox(
                    modifier = Modifier
                        .height(16.dp)
                        .width(100.dp),
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            ShimmerBox(
                modifier = Modifier
                    .width(68.dp)
                    .height(28.dp),
                shape = RectangleShape,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp),
        )
    }
}

/**
 * Comments pill that matches the likes pill's background and minimum height, and reports
 * OnCommentsClick with the post on tap.
 */
@Composable
private fun CommentsButton(
    postInfo: PostInfo,
    onHighlightClipsUiEvent: (HighlightClipsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is drawn before padding, so it fills the whole pill, including the 8 dp
    // inset.
    Row(
        modifier = modifier
            .background(AppColors.pinkSurface, RectangleShape)
            .defaultMinSize(minWidth = 85.dp, minHeight = 40.dp)
            .padding(8.dp)
            .wrapContentWidth()
            .clickable { onHighlightClipsUiEvent(HighlightClipsUiEvent.OnCommentsClick(postInfo)) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_size_less),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(24.dp),
            tint = AppColors.darkInk,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The label comes from a string resource, so its text follows the app's localisation.
        Text(
            text = stringResource(de.galronia.app.zenvivel.R.string.components_stream_post_tag_chips_items_all_comments),
            color = AppColors.darkInk,
            fontSize = 16.sp,
        )
    }
}
