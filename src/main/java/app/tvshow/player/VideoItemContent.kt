/*
 * Playback controls shown inside an AnimatedVisibility: a fullscreen icon above a row with the
 * position label, a seek slider and the duration label. Tapping the icon sends a FullScreen event
 * with a recorded-show input built from the video, timestamp, index and channel. The slider shows
 * weight, sends drag values to itemState and calls sliderColors when a drag ends. The caller
 * therefore owns the position state and decides when to seek.
 */
package app.tvshow.player

import de.galronia.app.R
import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import app.theme.AppColors

class VideoItemContent(
    val onEvent: (TvShowScreenUiEvent) -> Unit,
    val video: TvShowUiModel.Video,
    val timestamp: Long,
    val index: Int,
    val channel: TvChannel,
    val weight: Float,
    val itemState: (Float) -> Unit,
    val sliderColors: () -> Unit
) {

    /**
     * The opt-in is needed for the Slider overload that takes custom thumb and track slots.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke(receiver: AnimatedVisibilityScope) {
        // One spacing value serves as both the column's side padding and the gap between the row's
        // children.
        val spacing = 16.dp
        // Column: icon on top, progress row below
        Column(Modifier.fillMaxWidth().padding(horizontal = spacing)) {
            val contentColor = AppColors.textColor
            // The click action is rebuilt when any value changed or on first composition. This keeps a
            // stale action from firing with an old video, timestamp, index or channel. A recording
            // always plays from an HLS source (as the schedule opens it).
            val onClick = remember(onEvent, video, timestamp, index, channel) {
                {
                    // The URL is parsed when the icon is tapped, and the input gets the remembered
                    // video's id, title and source.
                    onEvent(
                        TvShowScreenUiEvent.FullScreen(
                            PlayerFullScreenActivityResultContract.Input.TvShow.Recorded(
                                video.id, video.title, Uri.parse(video.sourceUrl), index, timestamp, PlayerMediaSource.HLS, channel,
                            ),
                        ),
                    )
                }
            }
            Icon(
                painterResource(R.drawable.ic_tv_show_fullscreen), stringResource(R.string.tv_show_full_screen),
                Modifier.align(Alignment.End).clickable(onClick = onClick), contentColor,
            )
            // Row: start label, slider, end label
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(spacing), Alignment.CenterVertically) {
                Text(video.currentPositionLabel, color = contentColor, fontSize = 12.sp)
                // Slider and thumb share one remembered interaction source so the thumb can react
                // to presses and drags, and it survives recomposition.
                val interactionSource = remember { MutableInteractionSource() }
                val activeColor = AppColors.sliderActive
                // The same colors go to the slider, thumb and track, because the custom slots
                // would otherwise use their own defaults. weight is in milliseconds like the
                // range, so 90000 on a 180000 ms video puts the thumb halfway.
                val colors = SliderDefaults.colors(thumbColor = activeColor, activeTrackColor = activeColor, inactiveTrackColor = AppColors.sliderInactive)
                // The slider runs from zero to the video's length; with fill set, it takes the row
                // space left over by the two labels.
                Slider(
                    value = weight, onValueChange = itemState, modifier = Modifier.weight(1.0f, true),
                    onValueChangeFinished = sliderColors, colors = colors, interactionSource = interactionSource,
                    thumb = { SliderDefaults.Thumb(interactionSource, colors = colors) },
                    track = { SliderDefaults.Track(it, colors = colors) },
                    valueRange = 0.0f..video.totalDurationMillis.toFloat(),
                )
                // The duration label is a ready-made string from the model, separate from the
                // numeric totalDurationMillis that bounds the slider.
                Text(video.totalDurationLabel, color = contentColor, fontSize = 12.sp)
            }
        }
    }
}
