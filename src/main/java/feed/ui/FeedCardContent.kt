/*
 * Draws one feed card as layers stacked in a full-size Box, where each later child is drawn over
 * the earlier ones. A live show gets a player and an EmptyState, a watchable show gets a centered
 * play button, and an upcoming show gets a hint at the top. A bottom gradient panel with the
 * title, profile header and follow button is drawn last, so it sits above every other layer. All
 * clicks report back through onItemClick with this card's show.
 */
package feed.ui

import T0.k_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose3.PainterBox
import app.follow.style.FollowButtonStyle
import app.theme.AppColors
import app.ui.follow.FollowStreamerStateButton
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.player.compose.ThumbnailShowPlayerView

/**
 * Holds the card's inputs so the same content can be composed again from the same show, player
 * state and callbacks.
 */
class FeedCardContent(
    private val feedShow: FeedShowUiModel,
    private val playerState: k_2,
    private val onPlayerEvent: (Any?) -> Unit,
    private val onItemClick: (FeedShowUiModel) -> Unit,
    private val followState: FollowUiState
) {

    /**
     * As an operator, invoke lets an instance be called like a composable, as in
     * FeedCardContent(...)(scope).
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Live show player
            if (feedShow is FeedShowUiModel.Live) {
                // The tap callback forwards the item the player reports, not necessarily feedShow
                // itself.
                ThumbnailShowPlayerView(
                    feedShow.playbackUrl,
                    feedShow.afterShowCurtainUrl,
                    feedShow.previewImageUrl,
                    true,
                    playerState,
                    null,
                    onPlayerEvent,
                    { onItemClick(it) },
                    0
                )

                EmptyState(
                    modifier = Modifier.padding(top = 8.dp)
                )

            }

            // Centered play button for watchable shows
            if (feedShow.isWatchable())
                // Drawn after the player, so it stays visible and clickable over the video area; a
                // tap passes the whole feedShow to onItemClick.
                PainterBox(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable { onItemClick(feedShow) },
                    painterResource(2131231160)
                )

            // Upcoming show hint
            if (feedShow is FeedShowUiModel.Upcoming)
                // Padding set before background keeps the 10dp top gap outside the white box,
                // while padding set after it insets the hint inside the box by 6dp horizontally
                // and 4dp vertically.
                UpcomingShow(
                    feedShow,
                    Modifier
                        .align(Alignment.TopCenter)
                        .wrapContentSize()
                        .padding(top = 10.dp)
                        .background(Color.White, RectangleShape)
                        .padding(horizontal = 6.dp, vertical = 4.dp)
                )

            // Title, profile and follow button on a gradient at the bottom
            val colorStops = listOf(Color.Transparent, AppColors.overlayGradientEnd)

            // Because the padding follows the background, the gradient also fills the padded area,
            // and the 24dp top padding gives a transparent-to-dark fade above the title.
            Column(
                modifier = Modifier
                    .background(Brush.verticalGradient(colorStops))
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // Long titles stop at two lines with an ellipsis. The second copy adds bold on top
                // of the color and the shadow, which is offset 1 pixel down with a blur of 3, to
                // keep the text readable over the video.
                Text(
                    text = feedShow.profile.showTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleLarge
                        .copy(
                            color = AppColors.overlayTitle,
                            shadow = Shadow(
                                color = AppColors.titleShadow,
                                offset = Offset(0f, 1f),
                                blurRadius = 3f
                            )
                        )
                        .copy(fontWeight = FontWeight.Bold)
                )

                // spacedBy puts an 8dp gap between the profile header and the follow button.
                Row(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the header only the width left after the button takes its
                    // natural size, so a long name cannot push the button off the card.
                    ProfileHeader(
                        profile = feedShow.profile,
                        onShopClick = { onItemClick(feedShow) },
                        modifier = Modifier.weight(1f)
                    )

                    FollowStreamerStateButton(
                        followButtonState = followState,
                        onFollowClick = { onItemClick(feedShow) },
                        style = FollowButtonStyle.Feed
                    )
                }
            }
        }
    }
}
