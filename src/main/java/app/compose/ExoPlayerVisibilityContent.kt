package app.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import app.theme.AppColors

/**
 * Content of an [AnimatedVisibilityScope]: a row with a disabled slider bound to the
 * ExoPlayer state, with optional composables before and after the slider.
 *
 * @param headerContent Optional composable displayed before the slider.
 * @param exoPlayerState The state of the ExoPlayer, holding the slider's value.
 * @param heightPx Upper bound of the slider's value range.
 * @param onValueChange Callback invoked when the slider's value is changed.
 * @param onDismiss Callback invoked when the slider's value change is finished.
 * @param footerContent Optional composable displayed after the slider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedVisibilityScope.ExoPlayerVisibilityContent(
  headerContent: (@Composable () -> Unit)?,
  exoPlayerState: ExoPlayerState,
  heightPx: Long,
  onValueChange: (Float) -> Unit,
  onDismiss: () -> Unit,
  footerContent: (@Composable () -> Unit)?,
) {
  // SpaceEvenly spaces the column's single row.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.SpaceEvenly,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // This composable is displayed before the slider
      headerContent?.invoke()
      // The slider and its custom thumb share one interaction source, so the thumb sees the
      // slider's press and drag state. remember keeps the source across recompositions.
      val interactionSource = remember { MutableInteractionSource() }
      // One color set feeds the slider, the track and the thumb, so all parts match.
      val colors = SliderDefaults.colors(
        thumbColor = Color.White,
        activeTrackColor = Color.White,
        inactiveTrackColor = AppColors.sliderInactiveTrack,
      )
      // With enabled false, touch input is ignored, so the value follows only the volume
      // controller. The value range runs from 0 to heightPx. For example, heightPx 1000 with a
      // value of 500 puts the thumb in the middle.
      Slider(
        value = exoPlayerState.volumeController.floatValue,
        onValueChange = onValueChange,
        modifier = Modifier.weight(1F),
        enabled = false,
        onValueChangeFinished = onDismiss,
        colors = colors,
        interactionSource = interactionSource,
        thumb = { ComposableDispatchLambda(0, interactionSource, colors).invoke(it) },
        track = { SliderDefaults.Track(sliderState = it, colors = colors) },
        valueRange = 0F..heightPx.toFloat(),
      )
      // This composable is displayed after the slider
      footerContent?.invoke()
    }
  }
}
