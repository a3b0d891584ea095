/*
 * Draws a feed card for a recorded show: a preview player or a still image as background, an
 * optional date label, a play icon when the show is watchable, and a bottom gradient with the
 * title, the streamer header and an optional follow button. Every tap forwards the whole
 * FeedShowUiModel to the caller's callbacks, so the card holds no state of its own. StreamerHeader
 * can also be used alone and reports taps through a callback with no arguments.
 */
package feed.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose3.PainterBox
import app.ui.follow.FollowStreamerStateButton
import buttons.FollowButtonStyle
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.player.compose.ThumbnailShowPlayerView
import icons.PainterIcon

internal object FeedShowContent {

  /**
   * playerProvider and onDisposed are passed through to ThumbnailShowPlayerView, and a null
   * onFollowClick hides the follow button rather than disabling it.
   */
  @Composable
  fun RecordedShowCard(
      feedShowUiModel: FeedShowUiModel.Recorded,
      layoutCoordinates: LayoutCoordinates?,
      playerProvider: (StreamingFeedPlayerConfig) -> FeedShowPlayer,
      onShowClicked: (FeedShowUiModel) -> Unit,
      onStreamerClick: (FeedShowUiModel) -> Unit,
      onFollowClick: ((FeedShowUiModel) -> Unit)?,
      onDisposed: (FeedShowUiModel) -> Unit,
      modifier: Modifier = Modifier,
  ) {
    // A fixed height of 380 dp with a width-to-height ratio of 0.8 gives a card 304 dp wide, and
    // the whole card is clickable only while isWatchable is true.
    Card(
        modifier = modifier
            .height(380.dp)
            .aspectRatio(0.8f)
            .clickable(enabled = feedShowUiModel.isWatchable) { onShowClicked(feedShowUiModel) },
        shape = RoundedCornerShape(4.dp),
    ) {
      // Children of the Box are stacked in order, so the background media is drawn first and every
      // later overlay sits on top of it.
      Box(modifier = Modifier.fillMaxSize()) {
        val hasRecordingUrl = feedShowUiModel.recordings.isNotEmpty()
        if (hasRecordingUrl) {
          // Only the newest recording, the last one in the list, is previewed; its live preview
          // URL is preferred, and playbackUrl is used when that URL is null.
          feedShowUiModel.recordings.last().let { showVideo ->
            val showUrl = showVideo.livePreviewVideoUrl ?: showVideo.playbackUrl
            // Arguments after layoutCoordinates are positional, so their order must match the
            // player view's parameter list; the disposal lambda forwards the value it receives
            // straight to onDisposed.
            ThumbnailShowPlayerView(
                showUrl = showUrl,
                afterShowCurtainUrl = feedShowUiModel.afterShowCurtainUrl,
                previewImageUrl = feedShowUiModel.previewImageUrl,
                isVisible = false,
                layoutCoordinates = layoutCoordinates,
                null,
                playerProvider,
                { onDisposed(it) },
                0,
            )
          }
        } else {
          // Without any recording, the preview image is shown as a still picture instead.
          PainterBox(
              url = feedShowUiModel.previewImageUrl,
              modifier = Modifier.fillMaxSize()
          )
        }
        // The label appears only when streamDateLabel is non-null; the top padding before
        // background keeps the 16 dp gap uncolored, while the padding after it sets the label's
        // own inset.
        feedShowUiModel.streamDateLabel?.let { streamDate ->
          Text(
              text = streamDate,
              modifier = Modifier
                  .padding(top = 16.dp)
                  .background(AppColors.dateLabelBackground, RectangleShape)
                  .padding(horizontal = 8.dp, vertical = 4.dp),
              style = TextStyle(
                  color = AppColors.white,
                  fontSize = 14.sp,
                  fontWeight = FontWeight(700),
                  textAlign = TextAlign.Center,
              )
          )
        }

        // The centered play icon has its own click handler, so it stays tappable on top of the
        // media, and it exists only when the card itself is clickable.
        if (feedShowUiModel.isWatchable) {
          PainterIcon(
              Modifier
                  .align(Alignment.Center)
                  .clickable { onShowClicked(feedShowUiModel) },
              painterResource(2131231160)
          )
        }
        // The gradient from transparent to feedTextColor keeps the white text readable over any
        // media, and align pins the column to the bottom of the Box.
        val profile = feedShowUiModel.profile
        // Bottom overlay with the show title and the streamer row
        Column(
            modifier = Modifier
                .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.feedTextColor)))
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .align(Alignment.BottomCenter)
        ) {
          // Long titles are cut to two lines with an ellipsis; the second copy only adds bold
          // weight on top of the white color and shadow set by the first.
          Text(
              text = profile.showTitle,
              overflow = TextOverflow.Ellipsis,
              maxLines = 2,
              style = MaterialTheme.typography.titleMedium.copy(
                  color = AppColors.white,
                  shadow = Shadow(AppColors.titleShadowColor, Offset(0f, 1f), 3f),
              ).copy(
                  fontWeight = FontWeight.Bold,
              )
          )
          Row(
              modifier = Modifier
                  .padding(vertical = 8.dp)
                  .fillMaxWidth(),
              horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
              verticalAlignment = Alignment.CenterVertically,
          ) {
            // weight(1f) lets the header take all the width left after the follow button, so a
            // long name is shortened with an ellipsis instead of pushing the button out.
            StreamerHeader(
                profile = profile,
                onStreamerClick = { onStreamerClick(feedShowUiModel) },
                modifier = Modifier.weight(1f)
            )
            // The follow button is left out entirely when no follow callback is given.
            if (onFollowClick != null) {
              FollowStreamerStateButton(
                  feedShowUiModel.followUiState,
                  { onFollowClick(feedShowUiModel) },
                  style = FollowButtonStyle.Compact
              )
            }
          }
        }
      }
    }
  }

  /**
   * The avatar and the name both call onStreamerClick, so either one triggers the same streamer
   * action.
   */
  @Composable
  fun StreamerHeader(
      profile: StreamingShowUiModel.Profile,
      onStreamerClick: () -> Unit,
      modifier: Modifier = Modifier
  ) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {

      // A 32 dp square clipped with 16 dp corners becomes a circle, and the 1 dp white border is
      // drawn with a matching CircleShape.
      PainterBox(
          url = profile.imageUrl,
          modifier = Modifier
              .height(32.dp)
              .width(32.dp)
              .clip(RoundedCornerShape(16.dp))
              .border(BorderStroke(1.dp, Color.White), CircleShape)
              .clickable(onClick = { onStreamerClick() })
      )
      // fillMaxWidth makes the whole rest of the row tappable, not just the letters, and the name
      // stays on a single line.
      Text(
          style = MaterialTheme.typography.titleSmall.copy(
              color = AppColors.white,
              fontWeight = FontWeight.Bold,
              shadow = Shadow(AppColors.nameShadowColor, Offset(2f, 2f), 2f),
          ),
          text = profile.creatorName,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          modifier = Modifier
              .padding(start = 8.dp)
              .fillMaxWidth()
              .clickable(onClick = { onStreamerClick() })
      )
    }
  }
}
